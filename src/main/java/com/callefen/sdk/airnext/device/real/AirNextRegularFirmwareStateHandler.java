/*
 * Turns firmware state changes during a regular exhale measurement into listener callbacks, using
 * the pair of previous and new state. It follows the same transitions as the full-loop handler
 * without the inhale states: returning to idle or sample resets values and signals waiting,
 * PROCESS_START and PROCESS_FINISH signal progress, and leaving PROCESS_SEND_PROPER_FLOW for idle
 * or sample builds the regular result and delivers it or reports an invalid test.
 */
package com.callefen.sdk.airnext.device.real;

import androidx.annotation.NonNull;

import com.callefen.sdk.airnext.device.AirNextExhaleListener;
import com.callefen.sdk.airnext.device.AirNextRegularTest;
import com.callefen.sdk.ble.device.ErrorState;

class AirNextRegularFirmwareStateHandler {

    public void handleState(@NonNull RealAirNextDevice airNextDevice,
                     @NonNull AirNextExhaleListener listener,
                     @NonNull AirNextFirmwareState previousState,
                     @NonNull AirNextFirmwareState newState) {
        // Transitions out of PROCESS_FINISH or any inhale state match no case and produce no
        // callback.
        switch (previousState) {
            case PROCESS_IDLE:
            case PROCESS_SAMPLE:
                // New inhale states have no case in the inner switches and are ignored.
                switch (newState) {
                    case PROCESS_IDLE:
                    case PROCESS_SAMPLE:
                        airNextDevice.resetValues();
                        listener.measurementWaiting();
                        break;
                    case PROCESS_START:
                        listener.measurementDidStart();
                        break;
                    case PROCESS_FINISH:
                    case PROCESS_SEND_PROPER_FLOW:
                        break;
                }
                break;
            case PROCESS_START:
                switch (newState) {
                    case PROCESS_IDLE:
                    case PROCESS_SAMPLE:
                        airNextDevice.resetValues();
                        listener.measurementWaiting();
                        break;
                    case PROCESS_FINISH:
                        listener.measurementProcessing();
                        break;
                    case PROCESS_START:
                    case PROCESS_SEND_PROPER_FLOW:
                        break;
                }
                break;
            case PROCESS_SEND_PROPER_FLOW:
                switch (newState) {
                    case PROCESS_IDLE:
                    case PROCESS_SAMPLE:
                        // Built from the device's current values; when it is invalid the listener
                        // gets no end callback and the device raises AIR_NEXT_INVALID_TEST
                        // instead.
                        AirNextRegularTest result = airNextDevice.getRegularSpirometryResult();
                        if (result.isValid()) {
                            listener.measurementDidEnd(result);
                        } else {
                            airNextDevice.onError(ErrorState.AIR_NEXT_INVALID_TEST, null);
                        }
                        break;
                    case PROCESS_START:
                    case PROCESS_FINISH:
                    case PROCESS_SEND_PROPER_FLOW:
                        break;
                }
                break;
        }
    }
}
