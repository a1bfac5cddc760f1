/*
 * Gson-mapped server chat text, each field empty by default.
 */
package com.callefen.start.appstart

import com.google.gson.annotations.SerializedName

data class AppStartTextEntity(
    @SerializedName("chatWelcomeMessage")
    val chatWelcome: String = "",

    @SerializedName("chatStartOfConversation")
    val chatStartOfConversation: String = ""
)
