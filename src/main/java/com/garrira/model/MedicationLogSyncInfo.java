package com.garrira.model;

/**
 * Range of device log ids already stored for one inhaler.
 */
public class MedicationLogSyncInfo {

    private final int startLogId;
    private final int endLogId;
    private final String serialNumber;

    public MedicationLogSyncInfo(int startLogId, int endLogId, String serialNumber) {
        this.startLogId = startLogId;
        this.endLogId = endLogId;
        this.serialNumber = serialNumber;
    }

    public int GetEndLogId() {
        return endLogId;
    }
}
