/*
 * Carries the results of a free-blow stream as a closed set of two cases, so a when over it is
 * exhaustive.
 */
package com.callefen.sdk.airnext.device

sealed class FreeBlowEvent {
    class Error(val ex: Throwable) : FreeBlowEvent()
    class DataReceived(val data: List<Float>) : FreeBlowEvent()
}
