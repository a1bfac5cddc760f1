/*
 * Wraps a single LogoutEvent as the payload of a logout error.
 */
package com.callefen.aria.domain.model

data class LogoutError(val logoutEvent: LogoutEvent)
