/*
 * Themed text composables that wrap Material Text with colors and typography from AppTheme, so
 * callers pass only a string and an optional modifier. LabelText and LargeText switch to the red
 * accent color when isError is true, while ErrorText always uses it. BulletText sets a bullet
 * glyph beside the text in a Row, and ClickableText adds a click handler ahead of the caller's
 * modifier. A preview renders ClickableText inside DefaultNuvoTheme.
 */
package com.callefen.spirometry.measurement.utils.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.theme.DefaultNuvoTheme

@Composable
fun BodyText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = AppTheme.colors.textOnBackground,
        style = AppTheme.typography.textNormal12h18
    )
}

@Composable
fun HeaderText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = AppTheme.colors.textOnBackground,
        style = AppTheme.typography.textBold16h18
    )
}

@Composable
fun LabelText(text: String, modifier: Modifier = Modifier, isError: Boolean = false) {
    Text(
        text = text,
        modifier = modifier,
        color = if (!isError) AppTheme.colors.secondaryText else AppTheme.colors.redAccent,
        style = AppTheme.typography.textNormal12h18
    )
}

@Composable
fun LargeText(text: String, modifier: Modifier = Modifier, isError: Boolean = false) {
    Text(
        text = text,
        modifier = modifier,
        color = if (!isError) AppTheme.colors.textOnBackground else AppTheme.colors.redAccent,
        style = AppTheme.typography.textNormal16h18
    )
}

@Composable
fun ErrorText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = AppTheme.colors.redAccent,
        style = AppTheme.typography.textNormal12
    )
}

@Composable
fun BulletText(text: String, modifier: Modifier = Modifier) {
    // Top alignment keeps the bullet level with the first line when the text wraps onto several
    // lines, and both texts use textNormal16h24 so their line heights match.
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Text(
            text = "•",
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .testTag("bullet •"),
            style = AppTheme.typography.textNormal16h24
        )

        // Tests can find the item text by the "tip for improvement" tag and the glyph by "bullet
        // •".
        Text(
            text = text,
            modifier = Modifier.testTag("tip for improvement"),
            color = AppTheme.colors.textOnBackground,
            style = AppTheme.typography.textNormal16h24
        )
    }
}

@Composable
fun ClickableText(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Because clickable comes before the caller's modifier, padding passed in, say 8.dp, lands
    // inside the click area, so those 8.dp around the text also trigger onClick.
    Text(
        text = text,
        modifier = Modifier.clickable(onClick = onClick).then(modifier),
        color = AppTheme.colors.primary,
        style = AppTheme.typography.textBold16h24
    )
}

@Preview(showBackground = true)
@Composable
fun PreviewClickable() {
    DefaultNuvoTheme {
        // The empty lambda means a tap in the preview does nothing.
        ClickableText(text = "Tap me!", modifier = Modifier) { }
    }
}
