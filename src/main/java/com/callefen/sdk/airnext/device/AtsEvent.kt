/*
 * Defines a sealed event hierarchy, so a `when` over AtsEvent can be exhaustive. States without
 * data are singleton objects, while events carrying samples, results, counts or a throwable are
 * classes. Warning, ExhaleComplete, Error and TidalEvent let callers match a whole group at once.
 */
package com.callefen.sdk.airnext.device

import com.callefen.sdk.airnext.device.real.source.DataMode

/**
 * ATS event
 */
sealed class AtsEvent {
    object Started : AtsEvent()

    class RawDataReceived(val data: List<Float>) : AtsEvent()

    class ProcessedDataReceived(val data: List<Float>, val step: DataMode) : AtsEvent()

    object FirstInhaleStarted : AtsEvent()

    object FirstInhaleCompleted : AtsEvent()

    object Processing : AtsEvent()

    object ExhaleStarted : AtsEvent()

    object ForcedExhaleDetected : AtsEvent()

    sealed class Warning : AtsEvent() {
        object DeepInhaleTwice : Warning()

        object ExhaleTwice : Warning()

        object SecondInhaleTooShort : Warning()

        object SecondInhaleTooLong : Warning()
    }

    sealed class ExhaleComplete : AtsEvent() {
        object Plateau : ExhaleComplete()

        object TooShort : ExhaleComplete()

        object MaxDuration : ExhaleComplete()
    }

    object SecondInhaleStarted : AtsEvent()

    sealed class Error : AtsEvent() {
        object DeepInhaleTooLong : Error()

        object DeepInhaleTooShort : Error()

        object ExhaleTooShort : Error()

        object DeviceUnlockFailed : Error()

        class ErrorThrowable(val error: Throwable) : Error()
    }

    /**
     * This class is open, so other classes may extend it; the summary may be null, but flow data
     * is always required.
     */
    open class Completed(val data: Ats2019SummaryData?, val flowData: Ats2019FlowData) : AtsEvent()

    // Tidal event types
    sealed class TidalEvent : AtsEvent() {
        object Started : TidalEvent()

        object Waiting : TidalEvent()

        /**
         * Cycle and the Completed below are open bases for the paired cycle and end-state classes;
         * inside TidalEvent, `Completed()` resolves to this nested class, not the outer one.
         */
        open class Cycle : TidalEvent()

        open class Completed : TidalEvent()

        class BadCycle(val cycles: Int, val stableCycles: Int) : Cycle()

        class GoodCycle(val cycles: Int, val stableCycles: Int) : Cycle()

        class StabilityReached(val cycles: Int, val stableCycles: Int) : Completed()

        class InstabilityReached(val cycles: Int, val stableCycles: Int) : Completed()

        class Error(val ex: Throwable) : TidalEvent()
    }

    /**
     * Returns only the simple class name, so payloads are not shown and both Started and
     * TidalEvent.Started print as "Started".
     */
    override fun toString(): String = this.javaClass.simpleName
}
