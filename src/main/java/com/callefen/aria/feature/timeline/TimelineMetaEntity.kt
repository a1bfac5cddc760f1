/*
 * Paging counts for a timeline response. If a key is absent, total and page stay at 0.
 */
package com.callefen.aria.feature.timeline

import com.google.gson.annotations.SerializedName

data class TimelineMetaEntity(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("page") val page: Int = 0,
)
