/*
 * Loads the timeline page by page from timelineApi on the IO dispatcher and publishes Loading,
 * Error or success states through the single state flow that getObserveTimeline exposes. Items
 * from successive pages accumulate in cachedSessions. A request for page 0 clears that
 * accumulation first, so callers start at page 0 and then ask for the following pages. logout only
 * resets the published state to None.
 */
package com.callefen.aria.feature.timeline.repository

import androidx.compose.runtime.toMutableStateList
import com.callefen.aria.feature.timeline.HistoryTimelineItems
import com.callefen.aria.feature.timeline.TimeLineItem
import com.callefen.common.util.CoroutineModule
import com.callefen.common.util.prefetch.DataRequest
import com.callefen.common.util.prefetch.currentOrNull
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

class TimelineRepository @Inject constructor(
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val timelineApi: TimelineApi,
    private val timelineMapper: TimeLineMapper
) : TimelineDataSource {

    companion object {
        /**
         * Page size sent with every API request.
         */
        private const val REQUEST_SIZE: Int = 50
    }

    private val timelinePublisher = MutableStateFlow<DataRequest<HistoryTimelineItems>>(DataRequest.None())
    override fun getObserveTimeline(): SharedFlow<DataRequest<HistoryTimelineItems>> = timelinePublisher

    private var pageReceived = 0
    private var totalPageCount = 0
    private var receivedItems = 0
    private var cachedSessions: MutableList<TimeLineItem> = mutableListOf()

    override suspend fun logout() {
        timelinePublisher.emit(DataRequest.None())
    }

    override suspend fun getTimeline(page: Int) {
        withContext(dispatcher) {
            // Loading carries the currently published state's previous value along while the
            // request runs.
            timelinePublisher.emit(DataRequest.Loading(timelinePublisher.value.previous))
            val entity = try {
                timelineApi.getTimeline(REQUEST_SIZE, page)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // On failure the Error keeps any current data, and the accumulated counters and
                // list are left untouched.
                timelinePublisher.emit(DataRequest.Error(e, timelinePublisher.value.currentOrNull()))
                return@withContext
            }

            timelineMapper.map(entity).let { items ->
                if (page == 0) {
                    pageReceived = 0
                    totalPageCount = 0
                    cachedSessions.clear()
                    receivedItems = 0
                }

                // Counts items across all pages received, e.g. 50 on page 0 plus 30 on page 1
                // gives 80.
                receivedItems += items.timelineItems.count()
                cachedSessions.addAll(items.timelineItems.toMutableStateList())
                pageReceived = items.currentPage

                // A new state list is published each time, so the next addAll does not change the
                // list observers already hold.
                DataRequest.success(HistoryTimelineItems(items.totalItems, receivedItems, pageReceived, cachedSessions.toMutableStateList())).let {
                    timelinePublisher.emit(it)
                }
            }
        }
    }
}
