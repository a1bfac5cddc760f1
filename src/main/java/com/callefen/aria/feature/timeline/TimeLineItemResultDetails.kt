/*
 * Lays out one timeline item's result details in a ConstraintLayout filling the available space:
 * the item's title and body stack in the top-left corner, and its details text sits in a column
 * from 20% of the width to the right edge.
 */
package com.callefen.aria.feature.timeline

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.callefen.common.ui.AppTheme

@Composable()
fun TimeLineItemResultDetails(
    timelineItem: TimeLineItem,
) {
    ConstraintLayout(modifier = Modifier.fillMaxHeight().fillMaxWidth()) {
        // Creates one reference per Text so the constraints below can position each one relative
        // to the others.
        val (title, body, details) = createRefs()


        Text(
            text = timelineItem.data.title,
            modifier = Modifier.constrainAs(title) {
                start.linkTo(parent.start, margin = 2.dp)
                top.linkTo(parent.top)
            },
            style = AppTheme.typographyLimitedScale.textNormal24
        )

        Text(
            text = timelineItem.data.body,
            modifier = Modifier.constrainAs(body) {
                start.linkTo(title.start)
                // The body text shares the title's start edge and sits 2dp below it.
                top.linkTo(title.bottom, margin = 2.dp)
            },
            style = AppTheme.typographyLimitedScale.textMono12Gray
        )

        // A vertical guideline at 20% of the width, so in a 400dp-wide layout the details column
        // begins 80dp from the start.
        val notesGuideline = createGuidelineFromStart(0.2f)

        Text(
            text = timelineItem.data.details,
            modifier = Modifier
                .padding(start = 10.dp)
                .constrainAs(details) {
                    start.linkTo(notesGuideline)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom, margin = 2.dp)
                    // The width spans the space between the guideline and the parent's end, so
                    // long details wrap inside that column.
                    width = Dimension.fillToConstraints

                },
            style = AppTheme.typographyLimitedScale.textMono12
        )
    }
}
