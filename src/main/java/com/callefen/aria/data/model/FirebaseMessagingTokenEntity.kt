/*
 * Describes a device's cloud messaging token registration, serialized to and from JSON by Gson.
 */
package com.callefen.aria.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, and two Kotlin names differ from their keys: cloud_message_type becomes
 * messagingType and user becomes userId.
 */
data class FirebaseMessagingTokenEntity(
    @SerializedName("name") val name: String?,
    @SerializedName("active") val active: Boolean?,
    @SerializedName("application_id") val applicationId: String?,
    @SerializedName("device_id") val deviceId: String?,
    @SerializedName("registration_id") val registrationId: String?,
    @SerializedName("cloud_message_type") val messagingType: String?,
    @SerializedName("user") val userId: String?,
    @SerializedName("token") val token: String?,
    @SerializedName("platform") val platform: String?
)
