/*
 * Shows a free-text answer field inside a line-question holder, picking the soft keyboard from the
 * question's validation kind and passing each edit and the final text back to the caller.
 */
package com.callefen.question.ui.line

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.callefen.question.model.Validation
import com.callefen.shared.widget.TextFieldWithMax

@Composable
fun FreeTextQuestion(
    modifier: Modifier = Modifier,
    hint: String? = null,
    text: String? = null,
    skipData: SkipTextData? = null,
    keyboardType: Validation.ValidateText = Validation.ValidateText.TEXT,
    onFinalText: (text: String) -> Unit = {},
    enteredText: (text: String) -> Unit = { _ -> },
) {
    LineQuestionHolder(modifier, false, skipData) {
        // A null hint or text becomes an empty string, and every edit goes to enteredText as it
        // happens.
        TextFieldWithMax(
            Modifier,
            hint = hint ?: "",
            text = text ?: "",
            0,
            keyboardType = keyboardType.asKeyboardType(),
            onDone = onFinalText,
            onEdit = {
                enteredText(it)
            }
        )
    }
}

/**
 * The when has no else branch, so adding a ValidateText constant will not compile until it is
 * mapped here.
 */
private fun Validation.ValidateText.asKeyboardType(): KeyboardType = when (this) {
    Validation.ValidateText.TEXT -> KeyboardType.Text
    Validation.ValidateText.EMAIL -> KeyboardType.Email
    Validation.ValidateText.NUMERIC -> KeyboardType.Decimal
}

@Composable
@Preview
private fun PreviewFreeTextQuestion() {
    // Fills in the text "100" to preview the field with a value.
    Column(Modifier.padding(vertical = 100.dp)) {
        FreeTextQuestion(
            modifier = Modifier,
            text = "100",
            enteredText = {}
        )
    }
}
