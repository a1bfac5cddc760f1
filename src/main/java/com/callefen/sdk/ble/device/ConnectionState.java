package com.callefen.sdk.ble.device;

/**
 * Describes connection state of device.
 */
public enum ConnectionState {
    CONNECTING,
    CONNECTED,
    /**
     * ConnectionStateObserver reports CONNECTED, not READY, when the BLE manager becomes ready.
     */
    READY,
    DISCONNECTING,
    DISCONNECTED
}
