/*
 * Maps the numeric process state reported by the device firmware to a named constant that carries
 * its wire value.
 */
package com.callefen.sdk.airnext.device.real;

public enum  AirNextFirmwareState{
    PROCESS_IDLE(0x00),
    PROCESS_SAMPLE(0x01),
    PROCESS_START(0x02),
    PROCESS_FINISH(0x03),
    PROCESS_SEND_PROPER_FLOW(0x04),
    PROCESS_INHALE_SAMPLE(0x05),
    PROCESS_INHALE(0x06),
    PROCESS_FINISH_FULL_LOOP(0x07);

    private int id;

    AirNextFirmwareState(int id) {
        this.id = id;
    }

    /**
     * Scans all eight constants by id; for example 5 returns PROCESS_INHALE_SAMPLE.
     */
    public static AirNextFirmwareState fromInt(int state) {
        for (AirNextFirmwareState firmwareState : values()) {
            if (firmwareState.id == state) {
                return firmwareState;
            }
        }

        // In case the firmware sends an unknown state, we treat it as idle
        return PROCESS_IDLE;
    }
}
