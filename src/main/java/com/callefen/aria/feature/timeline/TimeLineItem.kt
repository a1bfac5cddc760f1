/*
 * Holds one timeline entry; every field has a default, type being SessionType.DUMMY, and display
 * content nests in TimeLineItemData.
 */
package com.callefen.aria.feature.timeline

import com.callefen.common.util.VisibleDateFormats

data class TimeLineItem(
    val id: String = "",
    val objectId: String = "",
    val date: String = "",
    val dateSuffix: String = "",
    val profileId: String = "",
    val type: SessionType = SessionType.DUMMY,
    val comments: String = "",
    val name: String = "",
    val icon: String = "",
    val actionUri: String = "",
    val data: TimeLineItemData = TimeLineItemData(),
) {
    /**
     * Formats date through VisibleDateFormats on each call; nothing is stored.
     */
    fun displayDate(): String = VisibleDateFormats.formatToLocalTime(date, true)
}
