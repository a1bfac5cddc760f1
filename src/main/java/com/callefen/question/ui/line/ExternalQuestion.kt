/*
 * Draws one question row inside LineQuestionHolder, which receives the click handler and skip
 * data. The row shows the question text at the start and, when a label is given, a pill-shaped tag
 * at the end. Two previews render the row with the text "100" and the label "Kg".
 */
package com.callefen.question.ui.line

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.callefen.shared.theme.AppTheme

@Composable
fun ExternalQuestion(
    text: String,
    isInitial: Boolean = false,
    label: String? = null,
    skipData: SkipTextData? = null,
    onClick: () -> Unit,
) {
    // Modifier.align here takes full Alignment values, so the holder's content scope places the
    // text and the label against its start and end edges.
    LineQuestionHolder(Modifier, onClick = onClick, skipData = skipData) {
        Text(
            modifier = Modifier.align(Alignment.CenterStart),
            text = text,
            color = when (isInitial) {
                true -> AppTheme.colors.neutral2.s700
                false -> AppTheme.colors.neutral2.s1100
            },
            style = AppTheme.typography.body1.reg,
        )
        // A null label draws nothing on the right. A non-null label becomes a disabled
        // OutlinedButton with an empty onClick, so it only displays the label. The transparent
        // disabled background leaves just the 1dp border visible.
        label?.let {
            OutlinedButton(
                onClick = {},
                enabled = false,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .widthIn(min = 48.dp)
                    .padding(vertical = 6.dp),
                shape = CircleShape,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 6.dp),
                border = BorderStroke(1.dp, AppTheme.colors.neutral1.s400),
                colors = ButtonDefaults.buttonColors(
                    disabledBackgroundColor = Color.Transparent,
                ),
            ) {
                Text(
                    text = it,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body2.reg,
                )
            }
        }
    }
}

@Preview
@Composable
private fun PreviewQuestion() {
    Column(
        modifier = Modifier.padding(vertical = 100.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ExternalQuestion(
            text = "100",
            label = "Kg",
            onClick = {},
        )
    }
}

@Preview
@Composable
private fun PreviewQuestionBigText() {
    Column(
        modifier = Modifier.padding(vertical = 100.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // isInitial = false is the default, so the text uses neutral2.s1100 here as well.
        ExternalQuestion(
            isInitial = false,
            text = "100",
            label = "Kg",
            onClick = {},
        )
    }
}
