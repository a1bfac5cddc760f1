/*
 * Shows a screen where the user picks a sensor shape from a three-column grid of images and then
 * continues. IxrovikTypeSelect collects the view model's UI state, rechecks permissions each time
 * the screen resumes, and uses ConstraintLayout to stack a top bar, a prompt, the grid and a
 * continue button. Each cell, drawn by IxrovikSensorType, sends taps to viewModel.deviceSelect,
 * and the state's selected value then highlights that cell and enables the button. The back and
 * continue handlers are passed through viewModel.an.logClick with a label.
 */
package com.callefen.ixrovik.setup.select

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import com.callefen.ixrovik.R
import com.callefen.ixrovik.settings.TopBar
import com.callefen.ixrovik.settings.rememberLifecycleEvent
import com.callefen.ixrovik.setup.SensorType
import com.callefen.ixrovik.setup.add.PermissionNeeded
import com.callefen.shared.theme.AppTheme
import com.callefen.shared.widget.PrimaryButton

@Composable
fun IxrovikTypeSelect(
    viewModel: IxrovikTypeSelectViewModel
) {
    // Each emission of observeUiState recomposes the screen: types fills the grid and selected
    // drives both the cell highlight and the button's enabled flag.
    val uiState by viewModel.observeUiState.collectAsState()

    val lifecycleEvent = rememberLifecycleEvent()
    val context = LocalContext.current
    // Because the effect is keyed on lifecycleEvent, it restarts on every lifecycle change, but
    // only ON_RESUME acts, so permissions are checked again whenever the screen comes back to the
    // foreground.
    LaunchedEffect(key1 = lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            // NONE means nothing is missing; any other PermissionNeeded value is passed to
            // navigateToPermissionsDialog.
            when (val permission = viewModel.requestPermissions(context)) {
                PermissionNeeded.NONE -> {
                }
                else -> viewModel.navigateToPermissionsDialog(permission)
            }
        }
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)

    ) {
        // The references chain the layout vertically: the prompt sits below the top bar, the grid
        // below the prompt, and the button is anchored to the bottom edge.
        val (topBar, grid, description, button) = createRefs()
        Box(modifier = Modifier
            .constrainAs(topBar) {
                top.linkTo(parent.top)
            }
            .fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            TopBar(
                R.string.select_sensor_type,
                action = viewModel.an.logClick("back") {
                    viewModel.back()
                })
        }
        val selectType = stringResource(id = R.string.select_the_shape)
        val h5Med = AppTheme.typography.h5.med
        val neutrals600 = AppTheme.colors.neutral2.s600
        Text(
            modifier = Modifier.constrainAs(description) {
                top.linkTo(topBar.bottom, margin = 30.dp)
                start.linkTo(parent.start, margin = 35.dp)
                end.linkTo(parent.end, margin = 35.dp)
                // fillToConstraints makes the text span the space between the two 35dp margins, so
                // a long prompt wraps instead of running past the edges.
                width = Dimension.fillToConstraints
            },
            text = selectType,
            color = neutrals600,
            style = h5Med

        )

        // Cell width is (available width − 40dp padding − 12dp spacing) / 3; on a 360dp screen
        // that is (360 − 52) / 3 ≈ 102.7dp, and aspectRatio(1f) makes it the same height.
        LazyVerticalGrid(
            modifier = Modifier
                .constrainAs(grid) {
                    top.linkTo(description.bottom, margin = 40.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .padding(
                    start = 20.dp, end = 20.dp
                )
                .fillMaxWidth(),
            columns = GridCells.Fixed(3),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // A cell is highlighted when its sensor equals uiState.selected, so a null selection
            // highlights none.
            items(uiState.types) { sensor ->
                IxrovikSensorType(sensor, uiState.selected == sensor, viewModel)
            }
        }

        // The button stays disabled while selected is null, so routeToAdd can only run after a
        // type has been picked.
        PrimaryButton(onClick = viewModel.an.logClick("continue") {
            viewModel.routeToAdd()
        }, modifier = Modifier.constrainAs(button) {
            bottom.linkTo(parent.bottom, margin = 45.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }.width(200.dp), enabled = uiState.selected != null) {
            Text(text = stringResource(id = R.string.continue_text))
        }
    }
}

@Composable
private fun IxrovikSensorType(
    sensor: SensorType,
    selected: Boolean,
    viewModel: IxrovikTypeSelectViewModel
) {
    // The click handler sits on the card's own modifier, so the whole square is the tap target.
    val modifier = Modifier
        .aspectRatio(1f)
        .clickable { viewModel.deviceSelect(sensor) }
    // Zero elevation and a transparent background leave unselected cells flat, and only the
    // selected one shows a fill.
    Card(
        modifier = modifier,
        backgroundColor = if (selected) AppTheme.colors.decorative3.s300 else Color.Transparent,
        elevation = 0.dp,
    ) {
        // sensor.model doubles as the accessibility description for the image.
        Image(
            painter = painterResource(id = sensor.selectSensorImage),
            contentDescription = sensor.model,
            modifier = Modifier.padding(10.dp)
        )
    }
}
