/*
 * Holds inhaler details read from JSON with Gson, each property tied to its snake_case JSON key
 * through SerializedName.
 */
package com.callefen.aoslib.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists; lastSync alone defaults to a
 * non-null value, the rest to null.
 */
data class InhalerInfoEntity(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("firmware_version")
    val firmwareVersion: String? = null,
    @SerializedName("mac_address")
    val macAddress: String? = null,
    @SerializedName("medication")
    val medication: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("last_sync")
    val lastSync: String? = "",
)
