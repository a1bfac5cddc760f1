/*
 * Stores each edited first-name value, then passes the texts of both name fields to the view
 * model.
 */
package com.callefen.aria.feature.account

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class FirstNameChangeHandler(
    private val viewModel: AccountViewModel,
    private val firstText: MutableState<TextFieldValue>,
    private val lastText: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {
    override fun invoke(newValue: TextFieldValue) {
        // Assigned first, so that updateName reads the new first-name text.
        firstText.value = newValue
        viewModel.updateName(firstText.value.text, lastText.value.text)
    }
}
