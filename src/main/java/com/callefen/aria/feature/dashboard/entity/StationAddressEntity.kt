/*
 * Keeps only the city from a station's address, null when absent.
 */
package com.callefen.aria.feature.dashboard.entity

import com.google.gson.annotations.SerializedName

data class StationAddressEntity(
    @SerializedName("city") val city: String? = null
)
