/*
 * Callbacks for a measurement's states and flow values, plus an error with its ErrorState and
 * text, and a finished result whose type is the parameter T.
 */
package com.callefen.sdk.airnext.device;

import com.callefen.sdk.ble.device.ErrorState;

public interface AirNextRegularListener<T> {
    void measurementWaiting();

    void didReceiveFlow(float flow_L_s);

    void measurementProcessing();

    void measurementDidStart();

    void measurementError(ErrorState error, String description);

    void measurementDidEnd(T measurement);
}
