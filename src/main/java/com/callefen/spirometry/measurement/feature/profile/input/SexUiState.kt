/*
 * Holds a bottom sheet's sex choice as Compose state, where null means nothing has been chosen
 * yet. Setting isMale marks the field as touched.
 */
package com.callefen.spirometry.measurement.feature.profile.input

import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.callefen.spirometry.measurement.R

class SexUiState : BottomSheetUiState {
    private var _isMale: Boolean? by mutableStateOf(null)
    private var hasChanged = false
    var isMale: Boolean?
        get() = _isMale
        set(value) {
            hasChanged = true
            _isMale = value
        }

    @get:StringRes
    val displaySex: Int?
        get() = isMale?.let { isMale -> if (isMale) R.string.profile_sex_male else R.string.profile_sex_female }

    fun isValid(): Boolean {
        return isMale != null
    }

    val errorMessage: Int?
        get() {
            // Before any assignment there is no error, even though the value is null; after isMale
            // is set back to null, the required-field error appears.
            return if (!hasChanged || _isMale != null) {
                null
            } else {
                R.string.profile_field_error_required
            }
        }
}
