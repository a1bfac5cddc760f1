/*
 * Callback for free measurement readings, given as integer pressure, inclination angle and a
 * three-axis head tilt vector.
 */
package com.callefen.sdk.aos.device;

import androidx.annotation.NonNull;

import com.callefen.sdk.aos.ble.utils.Vector3d;

public interface AosFreeMeasurementListener {
    void onValues(int pressure, int inclinationAngle, @NonNull Vector3d<Integer> headTiltVec);
}
