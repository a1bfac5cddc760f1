/*
 * Draws a full-width horizontal divider, one dp tall, whose background is the theme's neutral2
 * s500 color.
 */
package com.callefen.question.ui.line

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.callefen.shared.theme.AppTheme

/**
 * It takes no parameters, so callers cannot change its width, thickness or color.
 */
@Composable
internal fun BottomLine() {
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(AppTheme.colors.neutral2.s500)
    )
}
