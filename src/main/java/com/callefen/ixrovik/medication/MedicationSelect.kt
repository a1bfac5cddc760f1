/*
 * Shows a list of inhaler medications taken from MedicationSelectViewModel and lets the user pick
 * one. MedicationSelect writes createMode into the view model, starts setMedications once, then
 * redraws from observeUiState: a top bar, an optional full-screen spinner, a lazy list of Medicine
 * rows and, in create mode only, a save-or-retry button. Each Medicine row passes the tapped
 * medicine's name to selectMedication, and the row's selected flag from the view model decides its
 * bold text and check icon. The system back press and the top bar's back action both call
 * viewModel.back().
 */
package com.callefen.ixrovik.medication

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.callefen.ixrovik.R
import com.callefen.ixrovik.analytics.IxrovikAnalyticsLogger
import com.callefen.ixrovik.settings.TopBar
import com.callefen.shared.theme.AppTheme
import com.callefen.shared.widget.PrimaryButton

@Composable
fun MedicationSelect(
    viewModel: MedicationSelectViewModel,
    createMode: Boolean = false
) {
    // This runs on every recomposition, so the view model always holds the latest parameter value,
    // and it is set before the launched effect calls setMedications.
    viewModel.createMode = createMode

    // The key is a constant, so the load runs once while this composable stays in composition and
    // recompositions do not reload; leaving and re-entering the screen runs it again.
    LaunchedEffect(key1 = "set medication") {
        viewModel.setMedications()
    }

    // Each read of state.value below subscribes this composable, so every new UI state emitted by
    // the view model triggers a recomposition.
    val state = viewModel.observeUiState.collectAsState()
    val listState = rememberLazyListState()

    ConstraintLayout(Modifier.fillMaxSize()) {
        val (topBar, save, list, progress) = createRefs()

        // While this screen is in composition it takes the system back press, so back never
        // bypasses the view model.
        BackHandler {
            viewModel.back()
        }

        Box(Modifier
            .fillMaxWidth()
            .constrainAs(topBar) {
                top.linkTo(parent.top)
            }) {
            TopBar(title = R.string.select_medication) {
                viewModel.back()
            }
        }

        // The spinner is shown only outside create mode, because in create mode the button shows
        // loading instead. Its box is stretched to all four parent edges, so it covers the whole
        // screen, list included.
        if (!createMode && state.value.loading)
            Box(
                Modifier.constrainAs(progress) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)

                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)

                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }) {
                CircularProgressIndicator(
                    Modifier
                        .size(46.dp)
                        .padding(bottom = 10.dp)
                        .align(Alignment.Center),
                    color = AppTheme.colors.primary.s700,
                    strokeWidth = 3.dp
                )
            }

        LazyColumn(
            Modifier
                .fillMaxWidth()
                .constrainAs(list) {
                    top.linkTo(topBar.bottom)
                    start.linkTo(parent.start)

                    end.linkTo(parent.end)
                    // The list fills the space from the top bar down to 20dp above the save box;
                    // when createMode is false that box holds nothing, but the list still stops
                    // 20dp above it.
                    bottom.linkTo(save.top, 20.dp)

                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
            state = listState,
            verticalArrangement = Arrangement.Top
        ) {
            items(state.value.medications) {
                // Every row gets the same logger and a reference to selectMedication, so a tap
                // changes view model state rather than local state.
                Medicine(it, viewModel.an, viewModel::selectMedication)
            }
        }

        Box(
            Modifier.constrainAs(save) {
                bottom.linkTo(parent.bottom)

                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            contentAlignment = Alignment.Center
        ) {
            // An error turns the button into a retry that reloads the list instead of saving.
            val error = state.value.error

            if (createMode)
                PrimaryButton(
                    onClick = viewModel.an.logClick(if (error) "retry" else "save") {
                        if (error)
                            viewModel.setMedications()
                        else
                            viewModel.saveMedication(state.value.medication)
                    },
                    modifier = Modifier
                        .width(200.dp)
                        .padding(bottom = 40.dp),
                    enabled = error || state.value.medication.isNotEmpty(),
                    loading = state.value.loading && state.value.medication.isNotEmpty()
                ) {
                    Text(
                        text = if (error) stringResource(id = R.string.try_again) else stringResource(
                            id = R.string.save_n_quit
                        ),
                        modifier = Modifier.padding(5.dp),
                        color = Color.White,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = AppTheme.typography.h5.med
                    )
                }
        }
    }
}

@Composable
fun Medicine(
    medicine: MedicationSelectViewModel.InhalerMedication,
    an: IxrovikAnalyticsLogger,
    medicationSelect: (String) -> Unit = {}
) {
    Column(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(
                onClick = an.logClick(name = "select") {
                    medicationSelect(medicine.name)
                }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ConstraintLayout(
            Modifier
                .padding(start = 16.dp, end = 8.dp, top = 20.dp, bottom = 12.dp)
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            val (label, check) = createRefs()

            Text(
                text = if (medicine.type == "custom_medicine")
                    AnnotatedString(
                        "${stringResource(R.string.sensor_add_sensors)} ${medicine.name}\"",
                        SpanStyle(
                            color = AppTheme.colors.primary.s500
                        )
                    )
                else
                    AnnotatedString(
                        medicine.name,
                        if (!medicine.selected)
                            SpanStyle(color = AppTheme.colors.neutral2.s600)
                        else
                            SpanStyle(
                                color = AppTheme.colors.primary.s1100,
                                fontWeight = FontWeight.Bold
                            )
                    ),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.constrainAs(label) { start.linkTo(parent.start) },
                style = AppTheme.typography.h5.reg
            )

            // The check icon appears only on the selected row, 15dp in from the end edge.
            if (medicine.selected)
                Image(
                    painterResource(id = R.drawable.ic_checked_circle),
                    stringResource(R.string.next),
                    modifier = Modifier
                        .size(20.dp)
                        .constrainAs(check) { end.linkTo(parent.end, 15.dp) },
                )
        }

        // A divider is drawn under every row, including the last.
        Divider(color = AppTheme.colors.primary.s300, thickness = 1.dp)
    }
}
