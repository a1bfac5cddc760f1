/*
 * Builds an input panel for one kind of patient data. ActionUi asks the view model's factory for a
 * config matching the kind and keeps the entered values in Compose state seeded from that config.
 * It passes the config's title, selector UI and a save lambda to the stateless ActionUiContent.
 * The selector UI gets the mutable state and writes into it, so a save sends the latest values,
 * the config and the saveToServer flag to viewModel.saveData.
 */
package com.callefen.action.patientdata.ui

import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState

import com.callefen.action.patientdata.ActionViewModel
import com.callefen.action.patientdata.model.PatientData
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.PrimaryButton
import com.callefen.common.ui.datadog.An

import timber.log.Timber

/**
 * Shows the input UI configured for [kind] with its title and a button that saves the entered values.
 */
@Composable
fun ActionUi(
    viewModel: ActionViewModel,
    kind: PatientData,
    saveToServer: Boolean = false,
) {
    BackHandler(enabled = false) {
        viewModel.close()
    }

    // Recomposes on each stateUI emission; only continueButtonLoading is read.
    val uiState = viewModel.stateUI.collectAsState().value
    // With no remember key, the config is built on first composition only, so a different kind
    // passed later still uses the first config.
    val config = remember { viewModel.factory.make(kind) }
    // Plain remember, not rememberSaveable, so entered values are lost if the activity is
    // recreated.
    val patientValuesState = remember { mutableStateOf(config.initialValues()) }


    // The save lambda reads patientValuesState at click time, so it sends the current input rather
    // than the values seen at composition.
    ActionUiContent(
        loading = uiState.continueButtonLoading,
        title = config.title,
        save = {
            viewModel.saveData(patientValuesState.value, config, saveToServer)
            Timber.d("save ${patientValuesState.value}")
        },
        selectorUi = {
            config.ui(patientValuesState)
        }
    )
}

/**
 * Holds no state of its own and draws only from its parameters.
 */
@Composable
private fun ActionUiContent(
    loading: Boolean,
    @StringRes title: Int,
    save: () -> Unit,
    selectorUi: @Composable () -> Unit,
) {

    // Only the top corners are rounded, by 20dp.
    Column(
        modifier =
        Modifier
            .clip(
                RoundedCornerShape(
                    topStart = 20.dp,
                    topEnd = 20.dp,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(title),
            modifier = Modifier
                .padding(start = 25.dp, top = 24.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Start,
            style = AppTheme.typography.textBold16,
        )

        selectorUi()
        // remember(save) rebuilds the click wrapper only when a different save instance arrives.
        val nameDoneButton = stringResource(title)
        // The click is reported to analytics before the save callback runs
        PrimaryButton(
            An.click("action", nameDoneButton, remember(save) { { save() } }),
            Modifier
                .fillMaxWidth()
                .padding(
                    start = 60.dp,
                    top = 0.dp,
                    end = 60.dp,
                    bottom = 20.dp
                ),
            loading = loading
        ) {
            // The button label is the platform's OK string, not the title.
            Text(text = stringResource(android.R.string.ok))
        }
    }

}
