/*
 * Layout helpers for Compose screens. SideBySide splits a row into equal-weight top-aligned
 * columns with fixed gaps between them, TextRows lists strings as tappable 48dp rows with dividers
 * and reports the tapped string, and BulletTextGroup passes each string to BulletText with 2dp
 * vertical padding.
 */
package com.callefen.spirometry.measurement.utils.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.callefen.spirometry.measurement.theme.AppTheme

@Composable
fun SideBySide(
    modifier: Modifier = Modifier,
    spacing: Dp = 20.dp,
    vararg columns: @Composable ColumnScope.() -> Unit
) {
    Row(
        modifier,
        Arrangement.Start,
        Alignment.Top,
    ) {
        // Weights are relative, so with three columns each gets 0.333 of the width left after the
        // spacers. With no columns this is infinity, but the loop below never runs.
        val width = 1.0f / columns.size
        columns.forEachIndexed { index, content ->
            Column(
                modifier = Modifier.weight(width),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = content
            )
            // Spacers go only between columns, so three columns at the default spacing get two
            // gaps, 40dp in all.
            if (index < columns.size - 1) {
                Spacer(Modifier.width(spacing))
            }
        }
    }
}

@Composable
fun TextRows(
    modifier: Modifier = Modifier,
    vararg rows: String,
    onSelect: (String) -> Unit,
) {
    Column(
        modifier,
        Arrangement.Top,
        Alignment.Start,
    ) {
        rows.forEachIndexed { index, row ->
            Row(
                Modifier
                    .height(48.dp)
                    .fillMaxWidth()
                    .clickable { onSelect(row) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = row,
                    color = AppTheme.colors.textOnBackground,
                    style = AppTheme.typography.textNormal14h16
                )
            }
            if (index < rows.size - 1) {
                Divider(thickness = 2.dp)
            }
        }
    }
}

@Composable
fun BulletTextGroup(vararg values: String) {
    // No container is emitted, so the items are laid out by the caller's layout.
    values.forEach { text ->
        BulletText(text, Modifier.padding(vertical = 2.dp))
    }
}
