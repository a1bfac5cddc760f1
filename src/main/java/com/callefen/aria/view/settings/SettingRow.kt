/*
 * Draws one tappable settings entry: an icon, a one-line title, a right-aligned description and an
 * optional chevron in a row. The whole row is the click target, and its handler comes from
 * An.click, given the title and a lambda that calls action. Every test tag is built from the
 * title, so two rows with the same title on one screen would share tags.
 */
package com.callefen.aria.view.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.callefen.aria.R
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.datadog.An

@Composable
public fun SettingRow(
    icon: Int,
    title: String,
    description: String = "",
    descTextColor: Color = AppTheme.colors.primary,
    action: () -> Unit = {},
    showNextArrow: Boolean,
    enabled: Boolean = true
) {
    // When enabled is false, clickable ignores taps and alpha draws the row at half opacity, so a
    // disabled row still shows but does nothing.
    Box(
        modifier = Modifier
            .testTag("box_$title")
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(enabled = enabled, onClick = An.click(title) { action() })
            .alpha(if (enabled) 1f else .5f)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 16.dp, top = 15.dp, end = 8.dp, bottom = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically

        ) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = title,
                modifier = Modifier
                    .testTag("icon_$title")
                    .size(24.dp)
            )
            // The title has no weight, so it is measured before the description and keeps its full
            // width up to one ellipsized line.
            Text(
                text = title,
                modifier = Modifier
                    .testTag("text_$title")
                    .padding(start = 16.dp, end = 16.dp),
                color = AppTheme.colors.colorBlack,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.textNormal16
            )
            // As the only weighted child, the description fills whatever width is left, whatever
            // the 0.5 value. With the default empty text it stays blank but still takes that
            // space, so the chevron stays at the far end.
            Text(
                text = description,
                modifier = Modifier
                    .testTag("desc_$title")
                    .padding(end = 8.dp)
                    .weight(0.5f),
                color = descTextColor,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.End,
                maxLines = 1,
                style = AppTheme.typography.textNormal14
            )
            // Without the chevron, the description ends at the row's 8dp end padding.
            if (showNextArrow) {
                Image(
                    painter = painterResource(id = R.drawable.ic_chevron_right),
                    contentDescription = stringResource(id = R.string.next),
                    modifier = Modifier
                        .testTag("next_$title")
                        .size(20.dp)
                )
            }
        }
    }
}
