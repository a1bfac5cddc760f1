/*
 * Chat text that AppStartRepository returns from getText.
 */
package com.callefen.start.appstart

data class ServerText(
    val chatWelcome: String = "",
    val chatStartOfConversation: String = "",
)
