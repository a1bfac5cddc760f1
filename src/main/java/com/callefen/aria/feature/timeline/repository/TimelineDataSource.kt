/*
 * Contract where loading a page returns nothing and timeline results are exposed through a shared
 * flow.
 */
package com.callefen.aria.feature.timeline.repository

import com.callefen.aria.feature.timeline.HistoryTimelineItems
import com.callefen.common.util.prefetch.DataRequest
import kotlinx.coroutines.flow.SharedFlow

interface TimelineDataSource {
    fun getObserveTimeline(): SharedFlow<DataRequest<HistoryTimelineItems>>
    /**
     * Returns Unit, so a loaded page can reach callers only through the flow from
     * getObserveTimeline.
     */
    suspend fun getTimeline(page: Int)
    suspend fun logout()
}
