/*
 * Renders an optional text button centered under other column content, driven by a SkipTextData
 * that supplies its text, enabled flag and click handler.
 */
package com.callefen.question.ui.line

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import com.callefen.shared.theme.AppTheme

@Composable
fun ColumnScope.SkipTextButton(data: SkipTextData?) {
    // A null data or an empty text draws nothing, so callers can pass either to hide the button.
    if (data == null || data.text.isEmpty()) return
    // When disabled, the whole button is drawn at half opacity, because the fixed text color would
    // not change with the disabled state.
    TextButton(
        onClick = data.onClick,
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(top = 20.dp)
            .alpha(if (data.enabled) 1f else .5f),
        enabled = data.enabled
    ) {
        Text(
            text = data.text,
            color = AppTheme.colors.primary.s700,
            style = AppTheme.typography.button.med
        )
    }
}
