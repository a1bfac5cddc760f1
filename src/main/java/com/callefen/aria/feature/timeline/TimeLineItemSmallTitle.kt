/*
 * Lays out a timeline item's title and body text as two stacked lines in a ConstraintLayout that
 * fills its parent.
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
fun TimeLineItemSmallTitle(timelineItem: TimeLineItem) {
    ConstraintLayout(modifier = Modifier
        .fillMaxHeight()
        .fillMaxWidth()
    ) {
        val (title, body) = createRefs()
        Text(
            modifier = Modifier.constrainAs(title) {
                start.linkTo(parent.start, 2.dp)
                top.linkTo(parent.top)
            },
            text = timelineItem.data.title,
            style = AppTheme.typographyLimitedScale.textNormal14
        )

        Text(
            modifier = Modifier.constrainAs(body) {
                start.linkTo(parent.start, 2.dp)
                // The body sits 2 dp below the title and its bottom is pinned 2 dp above the
                // parent's bottom, so its wrapped height is centred in the space between them.
                top.linkTo(title.bottom, 2.dp)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom, 2.dp)
                // The body spans from 2 dp after the start to the parent's end, so long body text
                // wraps inside that width; the title has no end link and keeps its natural width.
                width = Dimension.fillToConstraints
            },
            text = timelineItem.data.body,
            style = AppTheme.typographyLimitedScale.textMono12Gray
        )
    }
}
