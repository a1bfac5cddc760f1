/*
 * Holds an ethnicity choice as Compose state, validated as non-empty.
 */
package com.callefen.spirometry.measurement.feature.profile.input

import androidx.annotation.StringRes
import androidx.compose.runtime.mutableStateOf
import com.callefen.spirometry.measurement.R

class EthnicityUiState(
    val showMexicanAmerican: Boolean = true,
) : BottomSheetUiState {
    private val ethnicityState = mutableStateOf("")

    private var hasChanged = false

    var ethnicity: String
        get() = ethnicityState.value
        set(value) {
            ethnicityState.value = value
            hasChanged = true
        }

    val isValid get() = ethnicity.isNotEmpty()

    /**
     * Null until the setter first runs, even with the same value, so an untouched empty field
     * shows no error though isValid is already false.
     */
    @get:StringRes val errorMessage
        get() = if (hasChanged && ethnicity.isEmpty()) {
            R.string.profile_field_error_required
        } else null
}
