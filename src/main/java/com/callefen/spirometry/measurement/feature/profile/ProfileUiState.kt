/*
 * Combines the five profile input states into one screen state. It derives from their validity
 * checks whether the start action may be enabled, and it keeps height and air temperature on one
 * unit system.
 */
package com.callefen.spirometry.measurement.feature.profile

import androidx.compose.runtime.derivedStateOf
import com.callefen.spirometry.measurement.feature.profile.input.AirTempUiState
import com.callefen.spirometry.measurement.feature.profile.input.DateUiState
import com.callefen.spirometry.measurement.feature.profile.input.EthnicityUiState
import com.callefen.spirometry.measurement.feature.profile.input.HeightUiState
import com.callefen.spirometry.measurement.feature.profile.input.SexUiState

class ProfileUiState(
    val heightUiState: HeightUiState,
    val dateUiState: DateUiState,
    val sexUiState: SexUiState,
    val ethnicityUiState: EthnicityUiState,
    val airTempUiState: AirTempUiState,
) {
    /**
     * derivedStateOf re-evaluates only when a snapshot state read inside it changes, so readers
     * recompose only when the combined result flips.
     */
    private val displayStartIsEnabledState = derivedStateOf {
        heightUiState.isValid && dateUiState.isValid() && sexUiState.isValid() &&
            ethnicityUiState.isValid && airTempUiState.isValid()
    }

    val displayStartIsEnabled: Boolean
        get() = displayStartIsEnabledState.value

    /**
     * Reads true only when both children are metric. A mixed pair reads false, so toggleMetric
     * then switches both to metric.
     */
    var isMetric: Boolean
        get() = heightUiState.isMetric && airTempUiState.isMetric
        set(value) {
            heightUiState.isMetric = value
            airTempUiState.isMetric = value
        }

    fun toggleMetric() {
        isMetric = !isMetric
    }
}
