/*
 * Composable label for the first-name field, shown only once that field holds text.
 */
package com.callefen.aria.feature.account

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.callefen.aria.R

class FirstNameLabel(
    private val firstText: MutableState<TextFieldValue>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading the state here subscribes this label to recomposition, and empty text emits
        // nothing.
        if (firstText.value.text.isNotEmpty()) {
            Text(text = stringResource(R.string.create_profile_first_name))
        }
    }
}
