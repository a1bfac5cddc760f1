package com.callefen.sdk.airnext.device

import com.callefen.sdk.airnext.device.real.source.DataMode
import com.callefen.sdk.airnext.device.real.source.StatusEvent

/**
 * ATS event
 */
sealed class AtsEvent {
    object Started : AtsEvent()

    class RawDataReceived(val data: List<Float>) : AtsEvent() {
        /**
         * The newest sample of the chunk (0 for an empty chunk), for a live flow display.
         */
        val processedFlow: Float get() = data.lastOrNull() ?: 0f
    }

    /**
     * The device waits for the user to breathe in (the test started, or was restarted).
     */
    object WaitForInhale : AtsEvent()

    /**
     * The deep inhale is done: the user holds the breath before blowing out.
     */
    object InhaleAndHold : AtsEvent()

    /**
     * The deep inhale has started.
     */
    object CloseToInhale : AtsEvent()

    /**
     * A status notification from the device, as received.
     */
    class SensorStatusReceived(val status: StatusEvent) : AtsEvent()

    /**
     * The test results: the measured values with the exhale curve, and every curve of the test.
     */
    class FlowData(val value1: AirNextRegularTest, val value2: Ats2019FlowData) : AtsEvent()

    /**
     * The device went away during the test.
     */
    object Disconnected : AtsEvent()

    /**
     * The device did not react to the test.
     */
    object Timeout : AtsEvent()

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

        /**
         * An error status of the device: its status id as code, and a severity (20 and above ends
         * the test, lower ones are only warnings).
         */
        class ErrorDetected(val code: String, val severity: Int) : Error()
    }

    /**
     * Summary data may be null; flow data is always present.
     */
    open class Completed(val data: Ats2019SummaryData?, val flowData: Ats2019FlowData) : AtsEvent()

    // Tidal event types
    sealed class TidalEvent : AtsEvent() {
        object Started : TidalEvent()

        object Waiting : TidalEvent()

        /**
         * Open so BadCycle and GoodCycle can be matched together as Cycle.
         */
        open class Cycle : TidalEvent()

        /**
         * Open so StabilityReached and InstabilityReached both match here; distinct from
         * AtsEvent.Completed.
         */
        open class Completed : TidalEvent()

        class BadCycle(val cycles: Int, val stableCycles: Int) : Cycle()

        class GoodCycle(val cycles: Int, val stableCycles: Int) : Cycle()

        class StabilityReached(val cycles: Int, val stableCycles: Int) : Completed()

        class InstabilityReached(val cycles: Int, val stableCycles: Int) : Completed()

        class Error(val ex: Throwable) : TidalEvent()
    }

    /**
     * Prints only the simple class name, so payloads are left out and AtsEvent.Started and
     * TidalEvent.Started log the same text.
     */
    override fun toString(): String = this.javaClass.simpleName
}
