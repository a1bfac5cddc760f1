/*
 * Translates a firmware state transition into full-loop listener callbacks, covering an exhale
 * phase followed by an inhale phase, and clears both sample lists on entering PROCESS_START. The
 * handled path goes from PROCESS_START to either PROCESS_FINISH or PROCESS_INHALE_SAMPLE, then to
 * PROCESS_INHALE, then to PROCESS_FINISH_FULL_LOOP. Leaving PROCESS_SEND_PROPER_FLOW for idle or
 * sample reports either the last processed test or an invalid-test error. Unlisted transitions
 * produce no callback.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.AirNextFullLoopListener
import com.callefen.sdk.airnext.device.AirNextFullLoopTest
import com.callefen.sdk.ble.device.ErrorState

fun handleFullLoopState(currentState: AirNextFirmwareState?,
                        nextState: AirNextFirmwareState,
                        listener: AirNextFullLoopListener,
                        lastProcessed: AirNextFullLoopTest?,
                        rawDataArray: MutableList<Float>,
                        refinedDataArray: MutableList<Float>) {
    when (currentState) {
        null -> {
            when (nextState) {
                AirNextFirmwareState.PROCESS_SAMPLE -> listener.measurementWaiting()
                else -> { }
            }
        }
        AirNextFirmwareState.PROCESS_IDLE, AirNextFirmwareState.PROCESS_SAMPLE -> {
            when (nextState) {
                AirNextFirmwareState.PROCESS_START -> listener.measurementDidStart()
                AirNextFirmwareState.PROCESS_IDLE, AirNextFirmwareState.PROCESS_SAMPLE -> listener.measurementWaiting()
                else -> { }
            }
        }
        AirNextFirmwareState.PROCESS_START -> {
            when (nextState) {
                AirNextFirmwareState.PROCESS_FINISH -> listener.measurementProcessing()
                // After the exhale, moving to PROCESS_INHALE_SAMPLE tells the listener to wait for
                // the inhale instead of reporting processing.
                AirNextFirmwareState.PROCESS_INHALE_SAMPLE -> listener.measurementInhaleWaiting()
                AirNextFirmwareState.PROCESS_IDLE, AirNextFirmwareState.PROCESS_SAMPLE -> listener.measurementWaiting()
                else -> { }
            }
        }
        AirNextFirmwareState.PROCESS_INHALE_SAMPLE -> {
            when (nextState) {
                // exhale waiting?
                AirNextFirmwareState.PROCESS_SAMPLE -> listener.measurementWaiting()
                AirNextFirmwareState.PROCESS_INHALE -> listener.measurementInhaleStarted()
                else -> { }
            }
        }
        AirNextFirmwareState.PROCESS_INHALE -> {
            when (nextState) {
                AirNextFirmwareState.PROCESS_FINISH_FULL_LOOP -> listener.measurementProcessing()
                // Falling back to PROCESS_SAMPLE from an inhale reports inhale waiting, not the
                // plain measurementWaiting that other states report.
                AirNextFirmwareState.PROCESS_SAMPLE -> listener.measurementInhaleWaiting()
                else -> { }
            }
        }
        AirNextFirmwareState.PROCESS_SEND_PROPER_FLOW -> {
            when (nextState) {
                AirNextFirmwareState.PROCESS_IDLE, AirNextFirmwareState.PROCESS_SAMPLE -> {
                    if (lastProcessed?.isValid() != true) {
                        // Unlike the exhale handler, this error carries no message; a null test
                        // also lands here.
                        listener.measurementError(ErrorState.AIR_NEXT_INVALID_TEST, null)
                    } else {
                        listener.measurementDidEnd(lastProcessed)
                    }
                }
                else -> { }
            }
        }
        else -> { }
    }

    // Applied after the callbacks for any previous state, including null.
    when (nextState) {
        AirNextFirmwareState.PROCESS_START -> {
            rawDataArray.clear()
            refinedDataArray.clear()
        }
        else -> { }
    }
}
