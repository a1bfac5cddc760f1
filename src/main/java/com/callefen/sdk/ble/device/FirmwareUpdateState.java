package com.callefen.sdk.ble.device;

/**
 * Describes the various states of firmware upgrade
 */
public enum FirmwareUpdateState {
    STARTING_PROCESS,
    ENABLING_DFU,
    /**
     * In the DFU adapter only UPLOADING carries a percent; other states pass null.
     */
    UPLOADING,
    VALIDATING,
    COMPLETED,
    WAITING,
    ERROR
}
