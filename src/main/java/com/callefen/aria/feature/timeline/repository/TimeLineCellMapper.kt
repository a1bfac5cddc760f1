/*
 * Converts a raw timeline cell into a TimeLineItemCell. A null title or body becomes an empty
 * string, and null icons become a new empty mutable list, so none of the three fields is ever
 * null.
 */
package com.callefen.aria.feature.timeline.repository

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.timeline.CellEntity
import com.callefen.aria.feature.timeline.TimeLineItemCell
import javax.inject.Inject

class TimeLineCellMapper @Inject constructor() : Mapper<TimeLineItemCell, CellEntity>() {

    override fun reverse(to: TimeLineItemCell): CellEntity = TODO("Not yet implemented")

    override fun map(from: CellEntity): TimeLineItemCell {
        return TimeLineItemCell(
            title = from.title ?: "",
            body = from.body ?: "",
            icons = from.icons ?: mutableListOf()
        )
    }
}
