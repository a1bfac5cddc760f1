/*
 * Renders the air temperature input screen for a profile: a header, an error line or a spacer, a
 * value picker beside a unit control, and a Done button. Two entry points share one content
 * composable. The edit variant calls onDisplay once and lets the user switch units. The confirm
 * variant shows the unit as plain text. The pickers write straight into the shared ProfileUiState,
 * so the Done callback receives the air temperature state as last edited.
 */
package com.callefen.spirometry.measurement.feature.profile.input

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.analytics.clickWithTracking
import com.callefen.spirometry.measurement.feature.profile.ProfileConfirmViewModel
import com.callefen.spirometry.measurement.feature.profile.ProfileEditViewModel
import com.callefen.spirometry.measurement.feature.profile.ProfileUiState
import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.utils.ui.ErrorText
import com.callefen.spirometry.measurement.utils.ui.HeaderText
import com.callefen.spirometry.measurement.utils.ui.NumberPicker
import com.callefen.spirometry.measurement.utils.ui.PrimaryButton
import com.callefen.spirometry.measurement.utils.ui.SideBySide

@Composable
fun EnterAirTempUi(viewModel: ProfileEditViewModel) {
    val stateHolder = viewModel.stateHolder
    // The constant key means this effect runs once when the composable enters composition, not
    // again on each recomposition.
    LaunchedEffect("enter air temp displayed") {
        stateHolder.airTempUiState.onDisplay()
    }
    // Passing true shows a unit picker so the user can switch between metric and imperial on this
    // screen.
    EnterAirTemperatureContent(stateHolder, true, viewModel::saveEntry)
}

@Composable
fun EnterAirTempUi(viewModel: ProfileConfirmViewModel) {
    // This variant makes no onDisplay call, and false fixes the units, so the unit is only shown
    // as a text label.
    EnterAirTemperatureContent(viewModel.stateHolder, false, viewModel::saveEntry)
}

@Composable
fun EnterAirTemperatureContent(
    profileStateHolder: ProfileUiState,
    canEditUnits: Boolean,
    done: (BottomSheetUiState) -> Unit = {}
) {
    val airTempUiState = profileStateHolder.airTempUiState

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeaderText(
            text = stringResource(R.string.profile_input_prompt_air_temp),
            modifier = Modifier.padding(bottom = 4.dp)
        )

        ErrorGroup(airTempUiState.getErrorMessage(), airTempUiState.displayUnitFull)

        PickerGroup(profileStateHolder, canEditUnits)

        Spacer(Modifier.height(16.dp))

        PrimaryButton(
            text = stringResource(id = R.string.done)
        ) {
            clickWithTracking("done")
            // done receives the same airTempUiState object the pickers write to, so it carries the
            // current value.
            done(airTempUiState)
        }
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * The error pair holds a format resource id first and a number second. The number and the full
 * unit name fill that format, in that order. When errorMessage is null, run is skipped and a 48dp
 * spacer takes the error's place. When it is non-null, run returns Unit, so the spacer is not
 * drawn.
 */
@Composable
private fun ErrorGroup(
    errorMessage: Pair<Int, Int>?,
    @StringRes displayUnitFull: Int,
) {
    errorMessage?.let {
        val formattedUnit = stringResource(id = displayUnitFull)
        stringResource(
            id = errorMessage.first,
            errorMessage.second,
            formattedUnit
        )
    }?.run {
        ErrorText(text = this, modifier = Modifier.padding(bottom = 4.dp))
    } ?: Spacer(Modifier.height(48.dp))
}

@Composable
private fun PickerGroup(
    state: ProfileUiState,
    canEditUnits: Boolean
) {
    val airTempUiState = state.airTempUiState
    // These are the two column slots handed to SideBySide, the value picker first and the unit
    // control second.
    val temperatureChildren = arrayOf<@Composable ColumnScope.() -> Unit>(
        @Composable {
            NumberPicker(
                value = airTempUiState.airTemp,
                range = airTempUiState.maxRange,
                modifier = Modifier.fillMaxWidth(),
                onValueChanged = { airTempUiState.airTemp = it }
            )
        },
        @Composable {
            if (canEditUnits) {
                val tempOptions = arrayOf(
                    stringResource(R.string.temp_metric_unit_short),
                    stringResource(R.string.temp_imperial_unit_short)
                )

                NumberPicker(
                    value = if (airTempUiState.isMetric) tempOptions[0] else tempOptions[1],
                    displayOptions = tempOptions,
                    modifier = Modifier.fillMaxWidth(),
                    onValueChanged = { state.isMetric = tempOptions.indexOf(it) == 0 }
                )
            } else {
                // The fixed label sits in a box sized to half the width and 0.275 of the available
                // height, aligned to its center end.
                Box(
                    modifier = Modifier
                        .fillMaxHeight(0.275f)
                        .fillMaxWidth(0.5f),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Text(
                        text = stringResource(id = airTempUiState.displayUnitShort),
                        modifier = Modifier.align(Alignment.CenterEnd),
                        color = AppTheme.colors.textOnBackground,
                        style = AppTheme.typography.textBold26
                    )
                }
            }
        }
    )

    // The spread operator passes the array's two slots as separate vararg column arguments.
    SideBySide(
        modifier = Modifier
            .padding(horizontal = 40.dp)
            .fillMaxWidth(),
        spacing = 6.dp,
        columns = *temperatureChildren
    )
}
