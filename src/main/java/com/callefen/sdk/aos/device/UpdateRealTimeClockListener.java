/*
 * Callback given to updateRealTimeClock, notified without arguments when the clock update
 * finishes.
 */
package com.callefen.sdk.aos.device;

public interface UpdateRealTimeClockListener {
    void onFinished();
}
