package com.callefen.sdk.aos.ble.device;

/**
 * Battery level listener
 */

public interface BatteryLevelListener {
    /**
     * OnBatteryLevel change event
     * @param level battery level
     */
    void onBatteryLevel(int level);
}
