/*
 * Exposes only a station's address, which is null when the key is missing.
 */
package com.callefen.aria.feature.dashboard.entity

import com.google.gson.annotations.SerializedName

data class StationEntity(
    @SerializedName("address") val address: StationAddressEntity? = null
)
