/*
 * Receives raw green and red ints, and processed SpO2 and heart rate, each with an int confidence,
 * plus a finger flag.
 */
package com.callefen.sdk.airnext.device;

public interface AirNextHeartRateSpo2Listener {
    void onRawValues(int green, int red);
    void onProcessedValues(float spo2,
                           int spo2Confidence,
                           float heartRate,
                           int heartRateConfidence,
                           boolean fingerPresent);
}
