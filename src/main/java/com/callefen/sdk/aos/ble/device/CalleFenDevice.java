package com.callefen.sdk.aos.ble.device;

/**
 * Interface describing Nuvo Air Device.
 * All methods except {@link #connectDevice()} requires device connection.
 */
public interface CalleFenDevice {
  /**
   * Callback for device states.
   *
   * @param listener the listener
   */
  void setDeviceListener(DeviceListener listener);

  /**
   * Retrieve device's mac address.
   *
   * @return mac address as String
   */
  String getAddress();

  /**
   * Get current device Bluetooth name.
   *
   * @return device name
   */
  String getName();

  /**
   * Connect to the device. To verify the result you should use watch deviceListener
   * See setDeviceListener.
   *
   * @return {@code true} if the device has found and connection has been initiated successfully
   */
  boolean connectDevice();

  /**
   * Initiate disconnect operation.
   */
  void disconnectDevice();

  /**
   * Start a procedure for device firmware update.
   *
   * @param listener procedure callback to retrieve progress and result
   */
  boolean startFirmwareUpdate(FirmwareUpdateListener listener);

  /**
   * Start procedure for change device firmware.
   *
   * @param binResourceId a resource id for bin firmware
   * @param datResourceId a resource id for dat firmware
   * @param listener      a callback for progress and result of update procedure.
   */
  void startFirmwareChange(int binResourceId, int datResourceId, FirmwareUpdateListener listener);

  /**
   * Start receiving battery level change.
   *
   * @param listener battery level changes callback.
   * @return {@code true} if operation was started successfully, {@code false} otherwise
   */
  boolean startBatteryLevel(BatteryLevelListener listener);

  /**
   * @return current firmware version
   */
  String getFirmwareVersion();
}
