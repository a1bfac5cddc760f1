/*
 * Shows an editable multi-line text field with an optional character limit, a divider under it
 * and, when a limit is set, a right-aligned counter at the bottom. The caller owns the text: edits
 * go out through onEdit and only show up once the caller passes them back as text. A
 * ConstraintLayout stacks the field above the divider and the divider above the counter.
 */
package com.callefen.question.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.callefen.shared.theme.AppTheme
import com.callefen.shared.widget.R

/**
 * A maxLength of zero or below means no limit, so no edit is dropped and no counter is drawn.
 */
@Composable
fun TextFieldWithMaxMood(
    modifier: Modifier = Modifier,
    hint: String,
    text: String,
    maxLength: Int = 0,
    showLengthMessage: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Text,
    onDone: (ans: String) -> Unit = {},
    onEdit: (ans: String) -> Unit = {},
) {
    // Read once per composition; it can be null, so hiding the keyboard goes through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    ConstraintLayout(modifier = modifier) {
        val (launchAnswerTIF, divider, counter) = createRefs()
        // Every IME action, not only Done, hides the keyboard and reports the text given at the
        // last composition, not any unsent edit.
        BasicTextField(
            value = text,
            // Edits beyond a positive max length are not passed on
            onValueChange = { ans ->
                if (maxLength <= 0 || ans.length <= maxLength) onEdit(ans)
            },
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(launchAnswerTIF) {
                    // The field's height stretches from the top of the layout to 2dp above the
                    // divider.
                    top.linkTo(parent.top)
                    bottom.linkTo(divider.top, 2.dp)
                    height = Dimension.fillToConstraints
                },
            textStyle = AppTheme.typography.body1.reg,
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onAny = {
                    keyboardController?.hide()
                    onDone(text)
                }
            ),
            singleLine = false,
            decorationBox = { textField ->
                MoodTIFDecoration(
                    hint = hint,
                    textField = textField,
                    text = text,
                )
            },
        )
        Divider(
            color = AppTheme.colors.neutral2.s500,
            modifier = Modifier
                .constrainAs(divider) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(counter.top)
                }
                .fillMaxWidth()
                .width(1.dp)
        )
        // The counter needs both a positive limit and showLengthMessage.
        if (maxLength > 0 && showLengthMessage) {
            // Uses >= so hitting the limit exactly counts as reached: with maxLength 10 and 10
            // characters, the limit message and error color appear.
            val isMaxLength = text.length >= maxLength
            Text(
                text = if (isMaxLength) {
                    // The resource string gets the already formatted count, such as "10/10", as
                    // its only argument.
                    stringResource(
                        id = R.string.character_count_limit_reached,
                        "${text.length}/$maxLength"
                    )
                } else "${text.length}/$maxLength",
                modifier = Modifier
                    .constrainAs(counter) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                    }
                    .fillMaxWidth(),
                color = if (isMaxLength) AppTheme.colors.error.s700
                else AppTheme.colors.neutral2.s700,
                textAlign = TextAlign.End,
                style = AppTheme.typography.body2.mono,
            )
        }
    }
}
