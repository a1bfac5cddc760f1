/*
 * Turns each full-loop firmware state change into listener callbacks, using only the pair of the
 * state held before the change and the new one. Returning to idle or sample resets the device's
 * measurement values and signals waiting, while start and the inhale states signal progress.
 * Leaving PROCESS_SEND_PROPER_FLOW for idle or sample reads the finished result from the device
 * and either delivers it or reports an invalid test. The handler keeps no state of its own; the
 * device records the current state between calls.
 */
package com.callefen.sdk.airnext.device.real;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.callefen.sdk.airnext.device.AirNextFullLoopListener;
import com.callefen.sdk.airnext.device.AirNextFullLoopTest;
import com.callefen.sdk.ble.device.ErrorState;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AirNextFullLoopFirmwareStateHandler {

    /**
     * RealAirNextDevice calls this after it has stored newState, so a resetValues call here
     * replaces that stored state with the PROCESS_IDLE default of a fresh Values.
     */
    public void handleState(@NonNull RealAirNextDevice airNextDevice,
                            @NonNull AirNextFullLoopListener listener,
                            @NonNull AirNextFirmwareState previousState,
                            @NonNull AirNextFirmwareState newState) {
        // PROCESS_FINISH and PROCESS_FINISH_FULL_LOOP have no case, so transitions out of them
        // produce no callback.
        switch (previousState) {
            case PROCESS_IDLE:
            case PROCESS_SAMPLE:
                // PROCESS_FINISH has no case here and is ignored like the listed no-op states.
                switch (newState) {
                    case PROCESS_IDLE:
                    case PROCESS_SAMPLE:
                        airNextDevice.resetValues();
                        listener.measurementWaiting();
                        break;
                    case PROCESS_START:
                        listener.measurementDidStart();
                        break;
                    case PROCESS_INHALE_SAMPLE:
                    case PROCESS_INHALE:
                    case PROCESS_FINISH_FULL_LOOP:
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
                    case PROCESS_INHALE_SAMPLE:
                        listener.measurementInhaleWaiting();
                        break;
                    case PROCESS_START:
                    case PROCESS_SEND_PROPER_FLOW:
                    case PROCESS_INHALE:
                    case PROCESS_FINISH_FULL_LOOP:
                        break;
                }
                break;
            case PROCESS_SEND_PROPER_FLOW:
                switch (newState) {
                    case PROCESS_IDLE:
                    case PROCESS_SAMPLE:
                        // Builds the result from the values gathered during the measurement,
                        // including the flow samples stored while the state was
                        // PROCESS_SEND_PROPER_FLOW.
                        AirNextFullLoopTest result = airNextDevice.getFullLoopSpirometryResult();
                        if (result.isValid()) {
                            listener.measurementDidEnd(result);
                        } else {
                            // An invalid result goes to the device's error path instead of the
                            // listener, so measurementDidEnd is not called.
                            airNextDevice.onError(ErrorState.AIR_NEXT_INVALID_TEST, null);
                        }
                        break;
                    case PROCESS_START:
                    case PROCESS_FINISH:
                    case PROCESS_SEND_PROPER_FLOW:
                    case PROCESS_INHALE_SAMPLE:
                    case PROCESS_INHALE:
                    case PROCESS_FINISH_FULL_LOOP:
                        break;
                }
                break;
            case PROCESS_INHALE_SAMPLE:
                switch (newState) {
                    // Only PROCESS_SAMPLE restarts the measurement here; PROCESS_IDLE after the
                    // inhale wait is ignored.
                    case PROCESS_SAMPLE:
                        airNextDevice.resetValues();
                        listener.measurementWaiting();
                        break;
                    case PROCESS_INHALE:
                        listener.measurementInhaleStarted();
                        break;
                    case PROCESS_IDLE:
                    case PROCESS_START:
                    case PROCESS_FINISH:
                    case PROCESS_SEND_PROPER_FLOW:
                    case PROCESS_INHALE_SAMPLE:
                    case PROCESS_FINISH_FULL_LOOP:
                        break;
                }
                break;
            case PROCESS_INHALE:
                switch (newState) {
                    // Unlike the other returns to sampling, this one keeps the collected values
                    // and signals an inhale wait rather than measurementWaiting.
                    case PROCESS_SAMPLE:
                        listener.measurementInhaleWaiting();
                        break;
                    case PROCESS_FINISH_FULL_LOOP:
                        listener.measurementProcessing();
                        break;
                    case PROCESS_IDLE:
                    case PROCESS_START:
                    case PROCESS_FINISH:
                    case PROCESS_SEND_PROPER_FLOW:
                    case PROCESS_INHALE_SAMPLE:
                    case PROCESS_INHALE:
                        break;
                }
                break;
        }
    }
}
