/*
 * Gson model for one country: calling code, code, flag emoji and name, plus the nested
 * "server_region" object parsed into a RegionEntity.
 */
package com.callefen.aria.data.model

import com.google.gson.annotations.SerializedName

data class CountryEntity(
    @SerializedName("calling_code") val callingCode: String,
    @SerializedName("code") val code: String,
    @SerializedName("flag_emoji") val flagEmoji: String,
    @SerializedName("name") val name: String,
    @SerializedName("server_region") val regionEntity: RegionEntity,
) {
}
