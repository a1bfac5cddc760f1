/*
 * Describes a push message payload for Gson, binding each property to its JSON key. Every property
 * has a default, so keys missing from the JSON leave empty strings or a zero badge.
 */
package com.callefen.aria.feature.push

import com.google.gson.annotations.SerializedName

data class PushMessageEntity (
    @SerializedName("domain") val domain: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("subTitle") val subTitle: String = "",
    @SerializedName("body") val body: String = "",
    @SerializedName("actionLink") val actionLink: String = "",
    @SerializedName("registrationId") val registrationId: String = "",
    @SerializedName("badge") val badge: Int = 0,
)
