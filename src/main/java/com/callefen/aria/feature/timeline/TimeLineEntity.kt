/*
 * Gson maps the JSON keys "meta" and "entries" onto a timeline's metadata and its list of entries.
 */
package com.callefen.aria.feature.timeline

import com.google.gson.annotations.SerializedName

data class TimeLineEntity(
    @SerializedName("meta") val meta: TimelineMetaEntity,
    @SerializedName("entries") val entries: List<TimelineEntryEntity>
)
