/*
 * Enumerates the error kinds passed to DeviceListener.onError together with a free-text message.
 */
package com.callefen.sdk.ble.device;

/**
 * Describes errors that happens.
 */
public enum ErrorState {
    AIR_NEXT_BATTERY_CAPABILITY_ERROR,
    AIR_NEXT_FIRMWARE_STATE_CAPABILITY_ERROR,
    AIR_NEXT_FIRMWARE_VERSION_CAPABILITY_ERROR,
    AIR_NEXT_INVALID_TEST,
    AIR_NEXT_MODE_ERROR,
    AIR_NEXT_PROCESSED_DATA_CAPABILITY_ERROR,
    AIR_NEXT_RAW_DATA_CAPABILITY_ERROR,
    AOS_ACCELEROMETER_COMMUNICATION_ERROR,
    AOS_ACCELEROMETER_SHAKE_ERROR,
    AOS_ADC_ERROR,
    AOS_BUTTON_ERROR,
    AOS_COMMAND_CAPABILITY_ERROR,
    AOS_DATA_CAPABILITY_ERROR,
    AOS_PRESSURE_SENSOR_ERROR,
    FIRMWARE_UPDATE_FAILED,  // Update failed to perform
    /**
     * Also reported by the DFU progress adapter when a firmware update is aborted.
     */
    FIRMWARE_UPDATE_NEEDED,
    FIRMWARE_SIGNATURE_FAILED,
    GATT_CONNECTION, // Connection problems
    PACKET_LOSS,     // Packet lost
    SCAN_ERROR       // Problems with scanning
}
