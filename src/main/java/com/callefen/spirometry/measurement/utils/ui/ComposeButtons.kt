package com.callefen.spirometry.measurement.utils.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.callefen.spirometry.measurement.theme.AppTheme

/**
 * The shared filled button with a plain text label.
 */
@Composable
fun PrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) = com.callefen.shared.widget.PrimaryButton(onClick = onClick, modifier = modifier, enabled = enabled) {
    Text(text)
}

/**
 * The shared outlined pill button; the border and the text colour are the caller's.
 */
@Composable
fun SecondaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    border: BorderStroke = BorderStroke(1.dp, AppTheme.colors.primary),
    textColor: Color = AppTheme.colors.primary,
    content: @Composable RowScope.() -> Unit
) = com.callefen.common.ui.SecondaryButton(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    contentColor = textColor,
    border = border,
    content = content
)

/**
 * The second choice beside a primary button: outlined in the primary colour.
 */
@Composable
fun ToggleStateButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit
) = SecondaryButton(onClick = onClick, modifier = modifier, enabled = enabled, content = content)

@Composable
fun ToggleStateButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) = ToggleStateButton(onClick = onClick, modifier = modifier, enabled = enabled) { Text(text) }
