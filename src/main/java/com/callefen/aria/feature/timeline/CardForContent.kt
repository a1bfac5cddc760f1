package com.callefen.aria.feature.timeline

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

/**
 * Content of one timeline card: the closing "keep going" message, or the item's icon, name, date
 * and body; a tap hands the item's action link on.
 */
@Composable
internal fun cardForContent(timelineItem: TimeLineItem, action: (String) -> Unit) {
    if (timelineItem.type == SessionType.DOCTOR_MESSAGE) {
        TimeLineItemKeepGoing()
        return
    }
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = CardForClickAction(action, timelineItem))
            .padding(12.dp)
    ) {
        TimeLineCardConstraintContent(this, {}, timelineItem)()
    }
}
