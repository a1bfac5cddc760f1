/*
 * Converts one raw timeline entry into a TimeLineItem with a non-null value in every field. The
 * nested data payload goes to TimeLineItemDataMapper, which in turn sends the cells to
 * TimeLineCellMapper.
 */
package com.callefen.aria.feature.timeline.repository

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.timeline.SessionType
import com.callefen.aria.feature.timeline.TimeLineItem
import com.callefen.aria.feature.timeline.TimeLineItemData
import com.callefen.aria.feature.timeline.TimelineEntryEntity
import javax.inject.Inject

class TimeLineItemMapper @Inject constructor(
    private val timeLineItemDataMapper: TimeLineItemDataMapper
) : Mapper<TimeLineItem, TimelineEntryEntity>() {

    override fun reverse(to: TimeLineItem): TimelineEntryEntity {
        TODO("Not yet implemented")
    }

    /**
     * Null strings become empty strings. A null type reaches SessionType.getType as an empty
     * string, and a null data payload yields a default TimeLineItemData().
     */
    override fun map(from: TimelineEntryEntity): TimeLineItem {
        return TimeLineItem(
            id = from.id ?: "",
            objectId = from.objectId ?: "",
            actionUri = from.actionUri ?: "",
            name = from.name ?: "",
            type = SessionType.getType(from.type ?: ""),
            icon = from.icon ?: "",
            comments = from.comments ?: "",
            date = from.date ?: "",
            dateSuffix = from.dateSuffix ?: "",
            data = from.data?.let { timeLineItemDataMapper.map(it) } ?: TimeLineItemData()
        )
    }
}
