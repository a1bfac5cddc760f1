package com.callefen.spirometry.measurement.airnext

/**
 * Error states for a spirometer.
 */
enum class SpirometerErrorState {
    /** The test was invalid. */
    INVALID_TEST,

    /** A Bluetooth communication error occurred. */
    BLE_ERROR,
}
