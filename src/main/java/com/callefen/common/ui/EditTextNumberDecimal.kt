/*
 * Renders a single-line decimal-number text field styled like EditText, but with an error state
 * and a modifier supplied by the caller. The caller owns the text: the field shows editText and
 * forwards each edit to onValueChange. Input is not filtered here. The caller decides isError,
 * which turns the text, indicator line and label red.
 */
package com.callefen.common.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.unit.dp

@Composable
fun EditTextNumberDecimal(
    editText: String,
    hint: String,
    onValueChange: (editText: String) -> Unit,
    isError: Boolean,
    modifier: Modifier
) {
    val textStyle = AppTheme.typography.textNormal18
    // The keyboard type only selects the soft keyboard layout, and characters still reach
    // onValueChange unchecked.
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Decimal,
        imeAction = ImeAction.Done
    )
    // Only the text colour depends on isError directly here. The error indicator and label colours
    // take effect when TextField receives isError below.
    val colors = TextFieldDefaults.textFieldColors(
        textColor = if (isError) AppTheme.colors.colorRed else AppTheme.colors.colorBlack,
        backgroundColor = Color.Transparent,
        focusedIndicatorColor = AppTheme.colors.primary,
        unfocusedIndicatorColor = AppTheme.colors.colorDividerLine,
        errorIndicatorColor = AppTheme.colors.colorRed,
        focusedLabelColor = AppTheme.colors.primary,
        cursorColor = AppTheme.colors.primary,
        unfocusedLabelColor = AppTheme.colors.secondaryText,
        errorLabelColor = AppTheme.colors.colorRed
    )

    // The modifier is passed through unchanged, so padding and width come entirely from the
    // caller.
    TextField(
        value = editText,
        onValueChange = remember(onValueChange) { { onValueChange(it) } },
        modifier = modifier,
        textStyle = textStyle,
        label = {
            Text(
                text = hint,
                modifier = Modifier.padding(start = 0.dp)
            )
        },
        isError = isError,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        colors = colors
    )
}
