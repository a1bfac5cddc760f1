/*
 * Holds one timeline entry as read from JSON through Gson, each property bound to its JSON key by
 * SerializedName. Every property is nullable with a null default, so a missing key leaves that
 * property null.
 */
package com.callefen.aria.feature.timeline

import com.google.gson.annotations.SerializedName

data class TimelineEntryDataEntity(
    @SerializedName("title_detail") val titleDetail: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("body_detail") val bodyDetail: String? = null,
    @SerializedName("body_detail_color") val bodyDetailColor: String? = null,
    @SerializedName("cells") val cells: List<CellEntity>? = null,
    @SerializedName("end_icon") val endIcon: String? = null,
    @SerializedName("details") val details: String? = null
)
