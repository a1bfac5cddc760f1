/*
 * A stateless, themed text field that shows the caller's string and passes each edit to
 * onValueChange, with the hint drawn as a floating label. The caller owns the text, so it must
 * feed the new value back into editText or the field will not change. The field shows at most
 * three lines, and its colours come from AppTheme.
 */
package com.callefen.common.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

@Composable
fun MultipleLineEditText(
    editText: String,
    hint: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier
) {
    // The transparent background lets the field take the look of whatever is behind it. The label
    // and underline switch to the primary colour on focus and to the muted colours otherwise. The
    // keyboard action key is set to Done, and no keyboardActions handler is passed.
    TextField(
        value = editText,
        onValueChange = { onValueChange(it) },
        modifier = modifier,
        textStyle = AppTheme.typography.textNormal18,
        label = {
            Text(
                text = hint,
                modifier = Modifier.padding(start = 0.dp)
            )
        },
        maxLines = 3,
        keyboardOptions = KeyboardOptions(
            imeAction = ImeAction.Done
        ),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = Color.Transparent,
            cursorColor = AppTheme.colors.primary,
            textColor = AppTheme.colors.colorBlack,
            focusedIndicatorColor = AppTheme.colors.primary,
            unfocusedLabelColor = AppTheme.colors.secondaryText,
            unfocusedIndicatorColor = AppTheme.colors.colorDividerLine,
            focusedLabelColor = AppTheme.colors.primary
        )
    )
}
