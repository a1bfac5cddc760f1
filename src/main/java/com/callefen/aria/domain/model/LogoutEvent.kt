package com.callefen.aria.domain.model

/**
 * A forced logout: the reason the server gave (from the 401 body) and a message for the user.
 */
data class LogoutEvent(val reason: String, val message: String)
