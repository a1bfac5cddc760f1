/*
 * Gson model for a single region record. Each property is filled from the snake_case JSON key
 * named in its SerializedName, so Kotlin names can differ from the wire names.
 */
package com.callefen.aria.data.model

import com.google.gson.annotations.SerializedName

/**
 * gatewayBaseUrl is read from api_gateway_base_url. Every property is a String with no default
 * value.
 */
data class RegionEntity(
    @SerializedName("id")
    val id: String,
    @SerializedName("api_base_url")
    val apiBaseUrl: String,
    @SerializedName("assistant_base_url")
    val assistantBaseUrl: String,
    @SerializedName("care_portal_url")
    val carePortalUrl: String,
    @SerializedName("consent_url")
    val consentUrl: String,
    @SerializedName("datadog_region")
    val datadogRegion: String,
    @SerializedName("flag_emoji")
    val flagEmoji: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("api_gateway_base_url")
    val gatewayBaseUrl: String
)
