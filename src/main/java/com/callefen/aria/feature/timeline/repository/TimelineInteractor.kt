/*
 * Thin pass-through that exposes the data source's timeline flow and forwards page requests to it.
 */
package com.callefen.aria.feature.timeline.repository

import com.callefen.aria.feature.timeline.HistoryTimelineItems
import com.callefen.common.util.prefetch.DataRequest
import javax.inject.Inject
import kotlinx.coroutines.flow.SharedFlow

class TimelineInteractor @Inject constructor(private val timeLineDataSource: TimelineDataSource) {

    /**
     * Read once at construction, so it keeps whichever flow the data source returned at that
     * point.
     */
    val observeTimeline: SharedFlow<DataRequest<HistoryTimelineItems>> = timeLineDataSource.getObserveTimeline()

    /**
     * Forwards the page number unchanged to TimelineDataSource.getTimeline.
     */
    suspend fun fetchTimeline(page: Int) = timeLineDataSource.getTimeline(page)
}
