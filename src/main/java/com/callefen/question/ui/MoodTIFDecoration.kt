package com.callefen.question.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.callefen.shared.theme.AppTheme

/**
 * Decoration of the mood note field: the hint stands in the field while it is empty.
 */
@Composable
fun MoodTIFDecoration(
    hint: String,
    textField: @Composable () -> Unit,
    text: String,
) {
    Box {
        if (text.isEmpty()) {
            Text(
                text = hint,
                color = AppTheme.colors.neutral2.s500,
                style = AppTheme.typography.body1.reg,
            )
        }
        textField()
    }
}
