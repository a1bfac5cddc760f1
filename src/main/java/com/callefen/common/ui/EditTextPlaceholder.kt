/*
 * Shows a one-line numeric field whose digits appear dash-grouped by MaskTransformation, followed
 * by the untyped tail of a hint string. BasicTextField runs the transformation's filter, and the
 * decoration box reads that same instance's formatted text back to size the placeholder. Local
 * focus state decides whether the placeholder or the label is shown.
 */
package com.callefen.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.callefen.shared.theme.AppTheme
import com.callefen.shared.theme.color

/**
 * Edits that would make the text 9 or more characters long are dropped, so editText stays at most
 * 8 characters; the check looks at length only. onGetAnnotatedString is called on every
 * composition of the decoration box, not only after an edit.
 */
@Composable
fun EditTextPlaceholder(
    editText: String,
    hint: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    mutableInteractionSource: MutableInteractionSource,
    colors: TextFieldColors,
    onGetAnnotatedString: (String) -> Unit,
) {

    // Remembered so that the decoration box reads the same instance whose filter BasicTextField
    // ran for the current value.
    val transformation = remember { MaskTransformation() }
    val requester = remember { FocusRequester() }
    // Set by onFocusChanged; because the decoration lambdas read it, they recompose when focus
    // moves.
    val focus = remember {  mutableStateOf(false) }

    // The placeholder is the hint with as many leading characters removed as the formatted text
    // has, dashes included: with a 10-character hint and input 1234, the formatted text is 1234-
    // (5 characters) and the hint's last 5 characters follow it. That text is blank while the
    // field is unfocused and empty, and the label appears only while unfocused.
    BasicTextField(
        value = editText,
        // Accepts at most 8 digits
        onValueChange = { if (it.length < 9) onValueChange(it) },
        modifier = modifier.focusRequester(requester)
            .onFocusChanged { focus.value = it.hasFocus }
            .background(AppTheme.colors.neutral2.s400, shape = MaterialTheme.shapes.small),
        textStyle = AppTheme.typography.h5.reg.color(AppTheme.colors.neutral2.s100),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        maxLines = 1,
        visualTransformation = transformation,
        interactionSource = mutableInteractionSource,
        decorationBox = { innerTextField ->
            TextFieldDefaults.TextFieldDecorationBox(
                value = editText,
                innerTextField = {
                    val realInputLength: Int = transformation.annotated.length
                    val placeholderString = hint.takeLast(hint.length - realInputLength)
                    val annotated: String =
                        if (!focus.value && editText.isEmpty()) "" else transformation.annotated + placeholderString
                    onGetAnnotatedString(annotated)
                    Text(
                        text = annotated,
                        style = AppTheme.typography.h5.reg.color(AppTheme.colors.neutral2.s400)
                    )
                    innerTextField()
                },
                enabled = true,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = mutableInteractionSource,
                label = {
                    if (!focus.value) Text(
                        text = stringResource(R.string.dob_hint),
                        modifier = Modifier.padding(start = 0.dp, top = 0.dp),
                        style = AppTheme.typography.h5.reg.color(AppTheme.colors.neutral2.s600)
                    )
                },
                colors = colors
            )
        }
    )
}
