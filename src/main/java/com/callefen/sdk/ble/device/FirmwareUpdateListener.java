package com.callefen.sdk.ble.device;

/**
 * Called on progress update of firmware upgrade.
 */
public interface FirmwareUpdateListener {

    /**
     * Used to track progress of firmware update.
     */
    void onStateChanged(FirmwareUpdateState firmwareUpdateState,
                        Integer progress);
}
