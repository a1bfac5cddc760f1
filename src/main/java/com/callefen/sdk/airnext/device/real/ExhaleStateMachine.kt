/*
 * Maps a firmware state transition, from the current state (null before any is known) to the next,
 * onto calls on an exhale listener, then clears both sample lists when a new measurement starts.
 * The caller supplies the last processed test. That test decides between reporting a finished
 * result and an invalid-test error once the firmware leaves the proper-flow state. Transitions not
 * listed here produce no callback.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.AirNextExhaleListener
import com.callefen.sdk.airnext.device.AirNextRegularTest
import com.callefen.sdk.ble.device.ErrorState

fun handleExhaleState(currentState: AirNextFirmwareState?,
                      nextState: AirNextFirmwareState,
                      listener: AirNextExhaleListener,
                      lastProcessed: AirNextRegularTest?,
                      rawDataArray: MutableList<Float>,
                      refinedDataArray: MutableList<Float>) {
    when (currentState) {
        // With no previous state, only entering PROCESS_SAMPLE reports waiting.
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
                AirNextFirmwareState.PROCESS_IDLE, AirNextFirmwareState.PROCESS_SAMPLE -> listener.measurementWaiting()
                else -> { }
            }
        }
        AirNextFirmwareState.PROCESS_SEND_PROPER_FLOW -> {
            when (nextState) {
                AirNextFirmwareState.PROCESS_IDLE, AirNextFirmwareState.PROCESS_SAMPLE -> {
                    // A null test also counts as invalid, since the safe call yields null and null
                    // is not true.
                    if (lastProcessed?.isValid() != true) {
                        listener.measurementError(ErrorState.AIR_NEXT_INVALID_TEST, "Invalid result")
                    } else {
                        listener.measurementDidEnd(lastProcessed)
                    }
                }
                else -> { }
            }
        }
        else -> { }
    }

    // This runs after the callbacks whatever the previous state was, so both lists are emptied on
    // every entry into PROCESS_START, including a repeated one.
    when (nextState) {
        AirNextFirmwareState.PROCESS_START -> {
            rawDataArray.clear()
            refinedDataArray.clear()
        }
        else -> { }
    }
}
