/*
 * Callback given to getRealTimeClock; it receives the device clock as an int timestamp.
 */
package com.callefen.sdk.aos.device;

public interface GetRealTimeClockListener {
    void onFinished(int timestamp);
}
