/*
 * Lays out a question row as a vertical stack: a full-width clickable box holding the caller's
 * content, an optional bottom line, then a skip button fed by the given skip data. The caller
 * picks what sits in the box and whether the line shows. The preview functions render the holder
 * with and without skip data and the line.
 */
package com.callefen.question.ui.line

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun LineQuestionHolder(
    modifier: Modifier = Modifier,
    showBottomLine: Boolean = true,
    skipData: SkipTextData? = null,
    onClick: () -> Unit = {},
    content: @Composable BoxScope.() -> Unit,
) {
    Column(modifier = modifier) {
        // Padding comes before clickable, so the click area ends above the 8dp bottom gap, and
        // taps in that gap do not call onClick.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.TopStart
        ) {
            // Content runs in BoxScope, so children can use align to move away from the TopStart
            // default.
            content()
        }

        if (showBottomLine) BottomLine()

        // Called whether or not skipData is null, so it always comes after the line, or after the
        // box when the line is hidden.
        SkipTextButton(skipData)
    }
}

@Preview
@Composable
private fun PreviewSkip() {
    // The 100dp vertical padding keeps the previewed holder clear of the frame edges.
    Column(modifier = Modifier.padding(vertical = 100.dp)) {
        LineQuestionHolder(
            modifier = Modifier.padding(horizontal = 48.dp),
            showBottomLine = true,
            skipData = SkipTextData("skip text", true),
        ) {
            Text("content")
        }
    }
}

@Preview
@Composable
private fun PreviewSkipDisabled() {
    Column(modifier = Modifier.padding(vertical = 100.dp)) {
        LineQuestionHolder(
            modifier = Modifier.padding(horizontal = 48.dp),
            showBottomLine = true,
            skipData = SkipTextData("skip text", true),
        ) {
            Text("content")
        }
    }
}

@Preview
@Composable
private fun PreviewLine() {
    Column(modifier = Modifier.padding(vertical = 100.dp)) {
        LineQuestionHolder(
            modifier = Modifier.padding(horizontal = 48.dp),
            showBottomLine = true,
            skipData = null,
            onClick = {},
        ) {
            Text("content")
        }
    }
}

@Preview
@Composable
private fun PreviewNoLine() {
    // Differs from PreviewLine only in showBottomLine being false.
    Column(modifier = Modifier.padding(vertical = 100.dp)) {
        LineQuestionHolder(
            modifier = Modifier.padding(horizontal = 48.dp),
            showBottomLine = false,
            skipData = null,
            onClick = {},
        ) {
            Text("content")
        }
    }
}
