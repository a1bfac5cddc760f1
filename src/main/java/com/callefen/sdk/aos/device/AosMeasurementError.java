/*
 * Values that a session's getError may return; a session without an error returns null instead.
 */
package com.callefen.sdk.aos.device;

public enum AosMeasurementError {
    NO_PRESS,
    PRESS_START_END_COUNT_MISMATCH,
    SIGNAL_END_BEFORE_START,
    SIGNAL_START_END_MISSING
}
