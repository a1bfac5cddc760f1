/*
 * Describes a user event for Gson, with defaults that record an Android push-notification click
 * unless the caller passes other values.
 */
package com.callefen.aria.data.model

import com.google.gson.annotations.SerializedName

data class UserEventEntity(
    @SerializedName("eventSource") val eventSource: String = "ANDROID",
    @SerializedName("eventType") val eventType: String = "PUSH_NOTIFICATION",
    @SerializedName("eventSubType") val eventSubType: String = "CLICK",
    @SerializedName("registrationId") val registrationId: String = ""
)
