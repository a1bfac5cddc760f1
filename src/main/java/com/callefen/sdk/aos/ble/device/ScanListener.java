package com.callefen.sdk.aos.ble.device;

import com.callefen.sdk.aos.ble.discovery.AdvertisingData;

/**
 * Callback to retrieve device from scanner.
 */

public interface ScanListener {


  /**
   * Provides found device and advertising data retrieved from scanning
   *
   * @param device found device.
   * @param data advertising data retrieved from scanning
   */
  void onDeviceFound(CalleFenDevice device, AdvertisingData data);
}
