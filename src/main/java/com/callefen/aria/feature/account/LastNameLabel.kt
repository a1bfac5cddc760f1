/*
 * Composable label for the last-name field, shown only while that field holds text.
 */
package com.callefen.aria.feature.account

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.callefen.aria.R

class LastNameLabel(
    private val lastText: MutableState<TextFieldValue>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading the state re-runs this check on every field change, and empty text emits
        // nothing.
        if (lastText.value.text.isNotEmpty()) {
            Text(text = stringResource(R.string.create_profile_last_name))
        }
    }
}
