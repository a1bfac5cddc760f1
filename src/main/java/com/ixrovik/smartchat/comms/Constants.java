package com.ixrovik.smartchat.comms;

import com.garrira.model.LogType;

/**
 * Shared limits and event codes of the SmartChat engine.
 */
public class Constants {

    /** Rows read or uploaded per batch. */
    public static final int DataSize = 50;

    public static final long FIVE_MINUTES_MILLISECONDS = 5 * 60 * 1000L;

    /** Log events after which the inhaler clock may have stopped, so older logs are not backdated. */
    public static class ClockStopEvents {
        public static final int FIRST = LogType.PowerUp.getValue();
        public static final int SECOND = LogType.LowBattery.getValue();
        public static final int THIRD = LogType.BatteryFlat.getValue();
        public static final int FOURTH = LogType.InhalerRemoved.getValue();
        public static final int FIFTH = LogType.RespimatInhalerRemoved.getValue();
    }
}
