/*
 * Callable object whose invoke accepts a String and discards it.
 */
package com.callefen.hub.verify

object HubUserLoginTextCallback {
    operator fun invoke(text: String) {}
}
