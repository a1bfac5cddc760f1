/*
 * Renders a themed, single-line Material text field whose label shows the hint text. It keeps no
 * text state of its own: it displays only editText and reports each edit through onValueChange.
 * The caller must therefore store the new string and pass it back, or typed characters will not
 * appear.
 */
package com.callefen.common.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun EditText(
    editText: String = "",
    hint: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onValueChange: (editText: String) -> Unit
) {
    val textStyle = AppTheme.typography.textNormal18
    // The padding is fixed at 10 dp on the left and right and 6 dp on the top and bottom, and the
    // field then fills the remaining width, so callers cannot change this layout.
    val modifier = Modifier.padding(start = 10.dp, end = 10.dp, top = 6.dp, bottom = 6.dp).fillMaxWidth()
    val colors = TextFieldDefaults.textFieldColors(
        textColor = AppTheme.colors.colorBlack,
        backgroundColor = Color.Transparent,
        focusedIndicatorColor = AppTheme.colors.primary,
        unfocusedIndicatorColor = AppTheme.colors.colorDividerLine,
        focusedLabelColor = AppTheme.colors.primary,
        cursorColor = AppTheme.colors.primary,
        unfocusedLabelColor = AppTheme.colors.secondaryText
    )
    // The callback is wrapped in remember keyed on onValueChange, so the same lambda instance is
    // reused across recompositions until the caller passes a different function.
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
        keyboardOptions = keyboardOptions,
        singleLine = true,
        colors = colors
    )
}
