/*
 * Measurement classes that getMeasurementType reports; AosSession starts each session at NONE.
 */
package com.callefen.sdk.aos.device;

public enum AosMeasurementType {
    NONE,
    SUB_OPTIMAL,
    GOOD,
    PRIME
}
