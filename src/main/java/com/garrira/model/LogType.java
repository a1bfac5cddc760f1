package com.garrira.model;

public enum LogType {
    EventTypeNotSupported(0),
    Medication(1),
    PowerUp(2),
    LowBattery(3),
    BatteryFlat(4),
    /**
     * Values are not contiguous and mix decimal with hex. Constants are found by value through
     * getLogForValue, never by position, so declaration order does not matter.
     */
    DoseCounterInstalled(6),
    NonDoseCounterInstalled(7),
    InhalerRemoved(8),
    DoseCounterFault(10),
    DPIInstalled(13),
    DPIOpened(14),
    DPIClosed(15),
    RotateAnticlockwise(25),
    RotateClockwise(24),
    AbnormalLog(56),
    Medication2(64),
    RespirationFlow(0x65),
    RespirationTiming(0x66),
    ShakeDetect(0x67),
    CapOn(0x0109),
    CapOff(0x0110),
    BlePaired(0x0200),
    BthClassicPaired(0x0201),
    RespimatInhalerInstalled(0x0103),
    RespimatInhalerRemoved(0x0106),
    InhalerInstalled(0x0108);

    private final int value;

    private LogType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
