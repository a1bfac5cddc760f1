/*
 * Lists the connection states that the SDK reports to device listeners.
 */
package com.callefen.sdk.aos.ble.device;

/**
 * Device connection state
 */

public enum ConnectionState {
    CONNECTING,
    CONNECTED,
    BONDING_REQUIRED,
    READY,
    DISCONNECTING,
    DISCONNECTED,
    REFUSED_BOND
}
