package com.callefen.sdk.aos.ble.device;

/**
 * Device firmware update state
 */

public enum FirmwareUpdateState {
    /**
     * Delivered through FirmwareUpdateListener.onStateChanged, whose progress argument may be
     * null.
     */
    STARTING_PROCESS,
    ENABLING_DFU,
    UPLOADING,
    VALIDATING,
    COMPLETED
}
