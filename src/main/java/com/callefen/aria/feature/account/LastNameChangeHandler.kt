/*
 * Stores each edited last-name value, then passes the texts of both name fields to the view model.
 */
package com.callefen.aria.feature.account

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class LastNameChangeHandler(
    private val viewModel: AccountViewModel,
    private val lastText: MutableState<TextFieldValue>,
    private val firstText: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {
    override fun invoke(newValue: TextFieldValue) {
        lastText.value = newValue
        // Arguments stay in first, last order, even though the constructor takes lastText first.
        viewModel.updateName(firstText.value.text, lastText.value.text)
    }
}
