/*
 * Gives chat code the auth token, current profile id and server root URL.
 */
package com.callefen.chat

interface ChatDependencies {
    val authToken: String
    val currentProfileId: String
    fun rootUrl(): String
}
