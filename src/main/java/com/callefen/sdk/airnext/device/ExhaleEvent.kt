/*
 * Defines a sealed set of exhale events: singletons mark state changes, while the classes carry
 * float samples, a test result or a throwable.
 */
package com.callefen.sdk.airnext.device

sealed class ExhaleEvent {
    object Started : ExhaleEvent()

    object Ready : ExhaleEvent()

    class DataReceived(val data: List<Float>) : ExhaleEvent()

    class ProcessedDataReceived(val data: List<Float>) : ExhaleEvent()

    class Completed(val data: AirNextRegularTest) : ExhaleEvent()

    object Waiting : ExhaleEvent()

    object Processing : ExhaleEvent()

    class Error(val ex: Throwable) : ExhaleEvent()
}
