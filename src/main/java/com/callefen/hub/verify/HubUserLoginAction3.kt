/*
 * Callable object with a no-argument invoke that has no effect.
 */
package com.callefen.hub.verify

object HubUserLoginAction3 {
    operator fun invoke() {}
}
