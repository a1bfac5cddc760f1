/*
 * Gson-mapped session record whose JSON keys come from the annotations, so renaming a property
 * leaves the wire format unchanged. Every field is nullable except tests, which defaults to an
 * empty list; the constructor defaults samplingSize to 0.01.
 */
package com.callefen.spirometrylib.repository

import com.google.gson.annotations.SerializedName

data class SpirometrySessionAtsEntity(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("session_type")
    val sessionType: String? = null,
    @SerializedName("ambient_temperature_c")
    val ambientTemp: Float? = null,
    @SerializedName("performed_at")
    val performedAt: String? = null,
    @SerializedName("profile")
    val profile: ProfileAtsEntity? = null,
    @SerializedName("sampling_size")
    val samplingSize: Float? = 0.01f,
    @SerializedName("is_supervised")
    val supervised: Boolean? = null,
    @SerializedName("tests")
    val tests: List<SpirometryTestAtsEntity> = listOf(),
    @SerializedName("device")
    val deviceInfo: DeviceAtsEntity? = null
)
