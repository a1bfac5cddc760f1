package com.callefen.sdk.ble.device;

/**
 * Receives connection state changes and errors of a CalleFen device.
 */
public interface DeviceListener {
    /**
     * Called when change in ConnectionState occurs.
     */
    void onChanged(ConnectionState connectionState);

    /**
     * Callback called when error occurs.
     */
    void onError(ErrorState errorCode, String errorMessage);
}
