package com.callefen.sdk.aos.ble.device;

/**
 * Firmware update listener
 */

public interface FirmwareUpdateListener {
    /**
     * Callback for firmware update change event
     * @param state firmware update state
     * @param progress firmware upload progress. May be null.
     */
    void onStateChanged(FirmwareUpdateState state, Integer progress);
}
