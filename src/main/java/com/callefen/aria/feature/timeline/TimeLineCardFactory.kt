package com.callefen.aria.feature.timeline

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * Wraps every timeline item in the same card, with 6dp rounded corners and 4dp elevation.
 */
object TimeLineCardFactory {

    @Composable
    fun CardFor(timelineItem: TimeLineItem, action: (String) -> Unit = {}) {
        Card(
            shape = RoundedCornerShape(6.dp),
            elevation = 4.dp
        ) {
           cardForContent(timelineItem, action)
        }
    }
}
