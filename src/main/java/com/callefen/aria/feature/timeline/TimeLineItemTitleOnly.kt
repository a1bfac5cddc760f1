/*
 * Shows a timeline entry as one monospaced title that starts 2dp from the container's left edge,
 * sits at its top and spans the rest of its width.
 */
package com.callefen.aria.feature.timeline

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.callefen.common.ui.AppTheme

@Composable
fun TimeLineItemTitleOnly(timelineItem: TimeLineItem) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
    ) {
        val title = createRef()

        Text(
            text = timelineItem.data.title,
            modifier = Modifier.constrainAs(title) {
                start.linkTo(parent.start, margin = 2.dp)
                top.linkTo(parent.top)
                end.linkTo(parent.end)
                // With start and end both linked to the parent, fillToConstraints sets the text's
                // width to the parent width minus the 2dp margin, so long titles wrap inside it.
                width = Dimension.fillToConstraints
            },
            style = AppTheme.typographyLimitedScale.textMono12
        )
    }
}
