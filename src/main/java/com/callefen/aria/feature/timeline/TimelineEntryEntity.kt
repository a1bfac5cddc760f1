/*
 * Gson shape of one raw timeline entry. Every field is nullable and defaults to null, so JSON keys
 * that are absent stay null until TimeLineItemMapper replaces them with empty strings or defaults.
 */
package com.callefen.aria.feature.timeline

import com.google.gson.annotations.SerializedName

data class TimelineEntryEntity(
    @SerializedName("id") val id: String? = null,
    @SerializedName("object_id") val objectId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("date_suffix") val dateSuffix: String? = null,
    @SerializedName("comments") val comments: String? = null,
    @SerializedName("date") val date: String? = null,
    @SerializedName("action_uri") val actionUri: String? = null,
    @SerializedName("data") val data: TimelineEntryDataEntity? = null
)
