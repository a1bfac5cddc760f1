/*
 * Holds an entry's display text, colour and icon strings plus TimeLineItemCell cells, all
 * defaulting empty.
 */
package com.callefen.aria.feature.timeline

data class TimeLineItemData(
    val title: String = "",
    val titleDetail: String = "",
    val body: String = "",
    val bodyDetail: String = "",
    val bodyDetailColor: String = "",
    val details: String = "",
    val endIcon: String = "",
    val cells: List<TimeLineItemCell> = emptyList()
)
