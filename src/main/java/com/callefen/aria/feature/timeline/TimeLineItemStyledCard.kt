/*
 * Renders one timeline entry as a two-row card that fills its parent, with the title and its
 * detail above the body and its colored detail. A ConstraintLayout places each Text relative to an
 * earlier one, so both rows hang off the title's position.
 */
package com.callefen.aria.feature.timeline

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.callefen.common.ui.AppTheme

@Composable
fun TimeLineItemStyledCard(timelineItem: TimeLineItem) {

    ConstraintLayout(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
    ) {
        // The technique reference holds the body text, and each reference is bound to one Text by
        // constrainAs below.
        val (drugName, titleDetail, technique, bodyDetail) = createRefs()
        Text(
            text = timelineItem.data.title,
            modifier = Modifier.constrainAs(drugName) {
                start.linkTo(parent.start, margin = 2.dp)
                top.linkTo(parent.top)
            },
            style = AppTheme.typographyLimitedScale.textNormal20,
        )
        Text(
            text = timelineItem.data.titleDetail,
            modifier = Modifier.constrainAs(titleDetail) {
                // Title detail starts 2dp after the title's end and shares its top, so the two
                // read as one line.
                start.linkTo(drugName.end, margin = 2.dp)
                top.linkTo(drugName.top)
            },
            style = AppTheme.typographyLimitedScale.textNormal20Gray,
        )
        Text(
            text = timelineItem.data.body,
            modifier = Modifier.constrainAs(technique) {
                start.linkTo(drugName.start)
                // The body row starts at the title's start, 2dp below the title's bottom.
                top.linkTo(drugName.bottom, margin = 2.dp)
            },
            style = AppTheme.typographyLimitedScale.textMono12Gray,
        )
        // Falls back to a light gray when no detail color is provided
        val color = timelineItem.data.bodyDetailColor.ifEmpty { "#e8e9eb" }.let {Color(android.graphics.Color.parseColor(it))}
        Text(
            text = timelineItem.data.bodyDetail,
            modifier = Modifier.constrainAs(bodyDetail) {
                // Body detail follows the body text with a wider 4dp gap and is aligned to its
                // top.
                start.linkTo(technique.end, margin = 4.dp)
                top.linkTo(technique.top)
            },
            style = AppTheme.typographyLimitedScale.textMono12Gray,
            color = color,
        )
    }
}
