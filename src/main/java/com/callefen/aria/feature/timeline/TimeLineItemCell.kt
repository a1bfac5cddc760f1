/*
 * Holds one cell's title, body and icon strings, all defaulting empty.
 */
package com.callefen.aria.feature.timeline

data class TimeLineItemCell(
    val title: String = "",
    val body: String = "",
    val icons: List<String> = emptyList()
)
