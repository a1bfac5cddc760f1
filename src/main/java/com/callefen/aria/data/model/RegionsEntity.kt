/*
 * Gson wrapper for a regions payload: the full region list plus one separately parsed suggested
 * region.
 */
package com.callefen.aria.data.model

import com.google.gson.annotations.SerializedName

data class RegionsEntity(
    @SerializedName("regions")
    val regions: List<RegionEntity>,
    @SerializedName("suggestion")
    val suggestion: RegionEntity
)
