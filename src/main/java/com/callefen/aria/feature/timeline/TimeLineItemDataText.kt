/*
 * Shows one timeline entry's data as a full-width ConstraintLayout row: title at top start,
 * optional body below it, optional end icon at top end. Body and icon appear only when their
 * strings in the item's data are non-empty, so the smallest row is just the title.
 */
package com.callefen.aria.feature.timeline

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.callefen.common.ui.AppTheme

@Composable
fun TimeLineItemDataText(timelineItem: TimeLineItem){
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // All three references exist even when body or icon is never attached to a composable.
        val(title, body, icon) = createRefs()

        Text(
            text = timelineItem.data.title,
            modifier = Modifier.constrainAs(title){
                start.linkTo(parent.start)
                top.linkTo(parent.top)
            },
            style = AppTheme.typographyLimitedScale.textNormal24
        )

        if(timelineItem.data.body.isNotEmpty()){
        Text(
            text = timelineItem.data.body,
            modifier = Modifier.constrainAs(body){
                start.linkTo(title.start)
                // Tied to the title's start and bottom, so the body moves with the title rather
                // than with the parent.
                top.linkTo(title.bottom, margin = 2.dp)
            },
            style = AppTheme.typographyLimitedScale.textMono12Gray
        )
    }

        if(timelineItem.data.endIcon.isNotEmpty()) {
        Image(
            painter = painterResource(id=iconFor(timelineItem.data.endIcon)),
            contentDescription = timelineItem.icon,
            modifier = Modifier.constrainAs(icon) {
                // Anchored to the parent, not the title, so the icon's placement does not depend
                // on the title's width.
                top.linkTo(parent.top)
                end.linkTo(parent.end)
            }
        )
        }
    }
}

@Preview
@Composable
private fun PreviewCards() {
    Box(
        modifier = Modifier.height(50.dp)
    ){
        val t = SessionType.DATA_TEXT
        // The body is empty here, so the preview shows no body text.
        val d = TimeLineItemData("98 %", "", "spo", "", "", "", "", emptyList())
        TimeLineItemDataText(TimeLineItem("", "", "", "", "", t, "Test Comments", "SPO2", "spo", "", d))
    }
}
