/*
 * Turns the detail payload of a timeline entry into TimeLineItemData. TimeLineItemMapper calls it
 * for each entry that has data, and it hands the cells to TimeLineCellMapper.
 */
package com.callefen.aria.feature.timeline.repository

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.timeline.TimeLineItemData
import com.callefen.aria.feature.timeline.TimelineEntryDataEntity
import javax.inject.Inject

class TimeLineItemDataMapper @Inject constructor(
    private val timeLineCellMapper: TimeLineCellMapper
) : Mapper<TimeLineItemData, TimelineEntryDataEntity>() {

    override fun reverse(to: TimeLineItemData): TimelineEntryDataEntity {
        TODO("Not yet implemented")
    }

    /**
     * Each null text field, including bodyDetailColor and endIcon, becomes an empty string. A null
     * cells value gives an empty mutable list, and a present one is passed whole to
     * timeLineCellMapper.map.
     */
    override fun map(from: TimelineEntryDataEntity): TimeLineItemData {
        return TimeLineItemData(
            title = from.title ?: "",
            titleDetail = from.titleDetail ?: "",
            body = from.body ?: "",
            bodyDetail = from.bodyDetail ?: "",
            bodyDetailColor = from.bodyDetailColor ?: "",
            details = from.details ?: "",
            endIcon = from.endIcon ?: "",
            cells = from.cells?.let { timeLineCellMapper.map(it) } ?: mutableListOf()
        )
    }
}
