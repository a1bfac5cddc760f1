/*
 * Draws one line inside a Box, with a label pinned to the start edge and, pinned to the end edge,
 * an optional value text followed by an optional tinted icon. The label and the end row are
 * aligned on their own within the caller's BoxScope, so each can be left out without moving the
 * other.
 */
package com.callefen.question.ui.line

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.callefen.shared.theme.AppTheme

@Composable
fun BoxScope.LineContent(label: String, value: String? = null, rightIcon: Int? = null) {
    // An empty label draws nothing, leaving only the end-aligned row.
    if (label.isNotEmpty()) Text(
        text = label, modifier = Modifier.align(Alignment.CenterStart),
        color = AppTheme.colors.neutral2.s1100,
        style = AppTheme.typography.h5.med
    )
    Row(
        modifier = Modifier.align(Alignment.CenterEnd),
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
    ) {
        // The value keeps 26dp of end padding whether or not an icon follows it.
        value?.let {
            Text(
                text = it.toString(),
                modifier = Modifier.padding(end = 26.dp),
                color = AppTheme.colors.neutral2.s1100,
                style = AppTheme.typography.body1.reg
            )
        }
        // rightIcon is a drawable resource id, drawn as decoration with no content description and
        // tinted in the primary color.
        rightIcon?.let {
            Image(
                painter = painterResource(id = rightIcon),
                contentDescription = null,
                colorFilter = ColorFilter.tint(AppTheme.colors.primary.s700)
            )
        }
    }
}
