/*
 * Full-loop form of the regular listener, fixed to AirNextFullLoopTest results, adding two
 * inhale-phase callbacks; the other methods restate ones already inherited.
 */
package com.callefen.sdk.airnext.device;

import com.callefen.sdk.ble.device.ErrorState;

public interface AirNextFullLoopListener extends AirNextRegularListener<AirNextFullLoopTest> {

    void measurementWaiting();

    void measurementInhaleWaiting();

    void measurementInhaleStarted();

    void didReceiveFlow(float flow_L_s);

    void measurementProcessing();

    void measurementDidStart();

    void measurementError(ErrorState error, String description);

    void measurementDidEnd(AirNextFullLoopTest measurement);
}
