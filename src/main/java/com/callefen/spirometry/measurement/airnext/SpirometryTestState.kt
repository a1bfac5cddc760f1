/*
 * Models the states a spirometry test passes through, from a missing device through the start,
 * waiting and receiving phases to processing, errors and a completed test. Each state carries an
 * instruction string resource id, which is 0 when it has none.
 */
package com.callefen.spirometry.measurement.airnext

import com.callefen.sdk.airnext.device.AtsEvent
import com.callefen.sdk.ble.device.ErrorState
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.airnext.model.SpirometryTest

sealed class SpirometryTestState(val instructions: Int = 0) {
    object Disconnected : SpirometryTestState()
    object NoDevice : SpirometryTestState()

    /**
     * Each start phase fixes its starting flow and takes its instruction id from TestStep: 0 for
     * exhale, and 0.5 for both tidal variants.
     */
    sealed class Started(val startingFlow: Float, instructionStringId: Int = 0) :
        SpirometryTestState(instructionStringId) {
        object Exhale : Started(0f, TestStep.exhaleInstruction)
        object StartedTidal : Started(0.5f, TestStep.tidalInstruction)
        object StartedNoTidal : Started(0.5f, TestStep.inhaleInstruction)
    }

    object Default : SpirometryTestState()
    /**
     * Open so that the two waiting objects below share one type and can be matched with a single
     * is check.
     */
    open class Waiting : SpirometryTestState()
    object WaitingForFullLoop : Waiting()
    object WaitingForExhale : Waiting()
    /**
     * Takes its instruction id from the step, so a receiving state always carries the current
     * TestStep's instructions.
     */
    data class Receiving(val percent: Float, val step: TestStep) : SpirometryTestState(step.instructions)
    data class Error(val errorState: ErrorState? = null, val message: String?) : SpirometryTestState()
    data class FirmwareTrackingError(val errorState: AtsEvent.Error) : SpirometryTestState()
    object BeforeWait : SpirometryTestState()
    /**
     * Defaults to the Complete sound, and both processing states use the same incentive title
     * string.
     */
    data class Processing(val sound: SpirometrySound = SpirometrySound.Complete) :
        SpirometryTestState(R.string.incentive_title_five)
    data class ProcessingContinuing(val sound: SpirometrySound = SpirometrySound.Complete) :
        SpirometryTestState(R.string.incentive_title_five)
    data class Completed(val spirometryTest: SpirometryTest) : SpirometryTestState()
}
