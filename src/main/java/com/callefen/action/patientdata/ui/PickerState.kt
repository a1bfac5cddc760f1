/*
 * Holds a selected item as Compose state, so composables reading selectedItem recompose when it is
 * reassigned.
 */
package com.callefen.action.patientdata.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class PickerState(initialItem: String) {
    var selectedItem by mutableStateOf(initialItem)
}
