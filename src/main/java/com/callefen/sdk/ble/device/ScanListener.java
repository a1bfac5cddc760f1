package com.callefen.sdk.ble.device;

/**
 * Called when devices was found.
 * Called when error during scanning occurs.
 */
public interface ScanListener {
    /**
     * rssi is the received signal strength reported with the found device.
     */
    void onDeviceFound(CalleFenDevice calleFenDevice, int rssi);

    /**
     * Callback when scan fails.
     *
     * @param errorCode Error code of the scan failure.
     */
    void onError(int errorCode);
}
