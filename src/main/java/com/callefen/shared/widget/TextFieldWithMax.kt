package com.callefen.shared.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.callefen.shared.theme.AppTheme
import kotlinx.coroutines.launch

/**
 * Simple and blatantly simplistic MaxCount TextField Component
 *
 * @param modifier allows the container to be modified
 * @param hint for optional hint if empty
 * @param text the current text to show
 * @param maxLength to enforce text limit to, if zero, will be unlimited
 * @param showLengthMessage whether to show the length counter below the field
 * @param onDone for keyboard close, just in case it is needed for other things
 * @param onEdit for edit callback
 *
 */
@Composable
fun TextFieldWithMax(
    modifier: Modifier = Modifier,
    hint: String,
    text: String,
    maxLength: Int = 0,
    showLengthMessage: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Text,
    onDone: (String) -> Unit = {},
    onEdit: (String) -> Unit = {}
) {

    // looks like a good way to force showing the field without it scrolling completely off the screen
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Tied to this composition, so pending scroll requests are cancelled when the field leaves it.
    val coroutineScope = rememberCoroutineScope()

    // need to be able to hide the keyboard when the user is done typing
    val softwareKeyboardController = LocalSoftwareKeyboardController.current

    // container that contains the text and the  hint and the length text field counter
    Column(
        modifier = modifier
            .then(
                Modifier
                    .wrapContentHeight()
                    .bringIntoViewRequester(bringIntoViewRequester)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The field only shows the text passed in, so typing changes nothing on screen unless the
        // caller feeds the text from onEdit back in. Input longer than maxLength is cut to its
        // first maxLength chars, e.g. 12 chars with maxLength 10 gives 10. A maxLength of zero or
        // less never cuts.
        BasicTextField(
            value = text,
            onValueChange = { editText: String ->

                // make sure the edit text fits with the max length
                val finalEditText =
                    if (editText.length >= maxLength && maxLength > 0) {
                        // create maxed text
                        editText.substring(0, maxLength)
                    } else {
                        // regular text
                        editText
                    }

                // final callback
                onEdit(finalEditText)

                coroutineScope.launch {
                    // bringIntoView suspends, so it runs in a coroutine. It runs after every edit
                    // so the growing multi-line field stays on screen.
                    bringIntoViewRequester.bringIntoView()
                }

            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = AppTheme.typography.body1.reg,
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType,
                imeAction = ImeAction.Done
            ),

            // done should close the keyboard
            keyboardActions = remember(softwareKeyboardController, onDone, text) {
                // Keyed on text so that Done passes the latest text to onDone. Without that key,
                // the remembered lambda would keep the text from its first composition.
                KeyboardActions {
                    // A null controller skips hiding, but onDone still runs.
                    softwareKeyboardController?.hide()
                    onDone(text)
                }
            },
            singleLine = false,

            decorationBox = { innerTextField ->

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // The hint shows only while the text is empty, so it never overlaps typed
                    // text.
                    if (text.isEmpty()) {
                        Text(
                            text = hint,
                            color = AppTheme.colors.neutral2.s700,
                            style = AppTheme.typography.body1.reg
                        )
                    }
                }

                innerTextField()

            }

        )

        // The line drawn below the field and the length checker
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
                .width(1.dp),
            color = AppTheme.colors.neutral2.s500
        )

        // The counter needs a positive limit, so unlimited fields never show it.
        if (maxLength > 0 && showLengthMessage) {

            // For example, 17 chars with a limit of 30 gives "17/30".
            val lengthText = "${text.length}/${maxLength}"

            // Reaching exactly maxLength already counts as the limit, e.g. 30/30 shows the limit
            // message in the error color.
            val isAtLimit = text.length >= maxLength

            val message = if (isAtLimit)
                stringResource(
                    id = R.string.character_count_limit_reached,
                    lengthText
                ) else
                lengthText

            Text(
                text = message,
                modifier = Modifier.fillMaxWidth(),
                color = if (isAtLimit) AppTheme.colors.error.s700 else AppTheme.colors.neutral2.s700,
                textAlign = TextAlign.End,
                style = AppTheme.typography.body2.mono
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewTextField() {
    TextFieldWithMax(
        hint = "this is a hint",
        text = "This is some text",
        maxLength = 1000,
        onDone = {},
        onEdit = {},
    )
}

@Preview(showBackground = true)
@Composable
private fun PreviewTextFieldLimitReached() {
    // Text passed in is not cut, only typed input is, so this counter reads past the maximum.
    TextFieldWithMax(
        hint = "this is a hint",
        text = "This is some text that has reached the limit",
        maxLength = 30,
        onEdit = {},
    )
}

@Preview(showBackground = true)
@Composable
private fun PreviewNoMaxLength() {
    TextFieldWithMax(
        hint = "this is a hint",
        text = "This is some text that not reached limit because there is none",
        onEdit = {},
    )
}

@Preview(showBackground = true)
@Composable
private fun PreviewTextHint() {
    TextFieldWithMax(
        hint = "this is a hint",
        text = "",
        maxLength = 30,
        onEdit = {},
    )
}

/**
 * The limit is still enforced on input even though the counter is hidden.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewTextMaxLengthSilent() {
    TextFieldWithMax(
        hint = "",
        text = "this text is too long but dont show message",
        maxLength = 10,
        showLengthMessage = false,
        onEdit = {},
    )
}
