package com.callefen.sdk.aos.ble.device;

/**
 * Enumeration used for reporting error states.
 */
public enum ErrorState {
  /**
   * Error reading battery capability characteristic
   */
  AOS_BATTERY_CAPABILITY_ERROR,
  /**
   * Error reading from accelerometer communication data
   */
  AOS_ACCELEROMETER_COMMUNICATION_ERROR,
  /**
   * Error reading from accelerometer shake data
   */
  AOS_ACCELEROMETER_SHAKE_ERROR,
  /**
   * Error reading ADC communication data
   */
  AOS_ADC_ERROR,
  /**
   * Buttons communication error
   */
  AOS_BUTTON_ERROR,
  /**
   * Error reading command capability characteristic
   */
  AOS_COMMAND_CAPABILITY_ERROR,
  /**
   * Error reading data capability characteristic
   */
  AOS_DATA_CAPABILITY_ERROR,
  /**
   * Error reading pressure sensor
   */
  AOS_PRESSURE_SENSOR_ERROR,
  /**
   * Firmware update failed
   */
  FIRMWARE_UPDATE_FAILED,
  /**
   * Firmware update has been requested during handshake
   */
  FIRMWARE_UPDATE_NEEDED,
  /**
   * Issue with GATT connection
   */
  GATT_CONNECTION,
  /**
   * Error indicating excessive packet loss during connection
   */
  PACKET_LOSS,
  /**
   * Firmware signing error
   */
  FIRMWARE_SIGNING_ERROR,
  /**
   * Bonding required to connect to Nuvo Air
   */
  BONDING_REQUIRED
}
