/*
 * Holds paging counters and a Compose snapshot list of the timeline items fetched so far.
 */
package com.callefen.aria.feature.timeline

import androidx.compose.runtime.mutableStateListOf

data class HistoryTimelineItems(
    val totalItems: Int = 0,
    val retrievedItems: Int = 0,
    val currentPage: Int = 0,
    val timelineItems: MutableList<TimeLineItem> = mutableStateListOf()
) {
    /**
     * Returns false once retrievedItems reaches totalItems, e.g. 20 of 20.
     */
    fun moreItemsToRetrieve() = totalItems > retrievedItems
}
