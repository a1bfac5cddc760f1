/*
 * Models what a full-loop stream can emit. Stage markers are singleton objects, while errors,
 * sample batches and the final result carry payloads.
 */
package com.callefen.sdk.airnext.device

sealed class LegacyFullLoopEvent {
    class Error(val ex: Throwable) : LegacyFullLoopEvent()
    /**
     * Stage cases are objects, so each stage is a single instance and can be matched with is or
     * ==. The payload cases are plain classes compared by identity.
     */
    object InhaleWaiting : LegacyFullLoopEvent()
    object InhaleStarted : LegacyFullLoopEvent()
    object ExhaleWaiting : LegacyFullLoopEvent()
    object ExhaleStarted : LegacyFullLoopEvent()
    object Processing : LegacyFullLoopEvent()
    class DataReceived(val data: List<Float>) : LegacyFullLoopEvent()
    class Completed(val data: AirNextFullLoopTest) : LegacyFullLoopEvent()
}
