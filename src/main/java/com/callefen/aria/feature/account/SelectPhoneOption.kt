/*
 * Selection handler for one dropdown option: it marks the option as selected, sends it to the view
 * model with the current phone text, then closes the menu.
 */
package com.callefen.aria.feature.account

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class SelectPhoneOption(
    private val selectionOption: String,
    private val viewModel: AccountViewModel,
    private val selectedItemState: MutableState<String>,
    private val phoneState: MutableState<TextFieldValue>,
    private val expandedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        selectedItemState.value = selectionOption
        // This reads the state written just above, so the view model gets this option and not the
        // earlier selection.
        viewModel.updatePhone(selectedItemState.value, phoneState.value.text)
        expandedState.value = false
    }
}
