/*
 * Callback interface that receives a device's battery level as an int.
 */
package com.callefen.sdk.ble.device;

public interface BatteryLevelListener {
    void onBatteryLevel(int batteryLevel);
}
