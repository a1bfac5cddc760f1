package com.callefen.aria.feature.timeline.repository

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.timeline.HistoryTimelineItems
import com.callefen.aria.feature.timeline.TimeLineEntity
import javax.inject.Inject

class TimeLineMapper @Inject constructor(
    private val timeLineItemMapper: TimeLineItemMapper
) :
    Mapper<HistoryTimelineItems, TimeLineEntity>() {
    override fun reverse(to: HistoryTimelineItems): TimeLineEntity {
        TODO("Not yet implemented")
    }

    /**
     * Copies meta total and page to totalItems and currentPage. Each entry goes through
     * TimeLineItemMapper, which fills in its null defaults.
     */
    override fun map(from: TimeLineEntity): HistoryTimelineItems {
        return HistoryTimelineItems(
            totalItems = from.meta.total,
            currentPage = from.meta.page,
            timelineItems = timeLineItemMapper.map(from.entries).toMutableList()
        )
    }
}
