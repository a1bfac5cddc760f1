/*
 * Represents one event record read from an inhaler log. Each constructor maps the numeric event id
 * to a LogType, copies the serial number into both serial fields and marks the location as
 * ToBeMapped. As its last step it decodes the flag bits into isClockSet, inhalationResult and
 * orientationResult. Inhalation and orientation results are decoded only for Medication logs;
 * every other log type gets NOT_APPLICABLE_FOR_LOG_TYPE.
 */
package com.garrira.model;

import android.location.Location;

import java.util.Date;

import app.database.TimeUtil;

public class SmartInhalerLog {

    /**
     * Each constant's value equals its ordinal.
     */
    public enum LocationStatus {
        ServiceDisabled(0),
        ToBeMapped(1),
        LocationMapped(2),
        LocationNotAvailable(3);
        private final int value;

        private LocationStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Inhalation result
     */
    private static final int BitFlagInhalationEnabled = 0x01; //0: Inhalation result not enabled, 1: Inhalation result is enabled
    private static final int BitFlagInhalationValid = 0x02;  //1: valid, 0: not valid. Only works when the BitFlagInhalationEnabled bit is 1
    /**
     * Orientation result
     */
    private static final int BitFlagOrientationEnabled = 0x04; //0: Orientation result not enabled, 1: Orientation result is enabled
    private static final int BitFlagOrientationValid = 0x08; //1: valid, 0: not valid. Only works when BitFlagOrientationEnabled is 1
    /**
     * Clock
     */
    private static final int BitFlagClockSet = 0x40; //1: Inhaler clock is set. 0: not set

    public Date logTime;
    @Deprecated
    public int isUtc;
    @Deprecated
    public int isClockSet; //if clock has been set
    public SmartinhalerLogInhalationResult inhalationResult; //inhalation result
    public SmartinhalerLogOrientationResult orientationResult; //orientation result
    @Deprecated
    public String serialNumber;
    public String deviceSerialNumber;
    @Deprecated
    public int eventId;
    public int logId; //logId from the inhaler log
    public LogType logType;
    @Deprecated
    public int optValue;
    @Deprecated
    public String utcOffsetRaw;
    //millisecond
    public int utcOffsetInMilliseconds;
    @Deprecated
    public int flag; //flag from the inhaler log

    @Deprecated
    public Location location;
    @Deprecated
    public LocationStatus locationStatus;
    @Deprecated
    public long backDate;
    @Deprecated
    public int isSync;

    public PhysioParams[] physioParams;

    public SmartinhalerLogInhalationResult getInhalationResult() {
        return inhalationResult;
    }

    /**
     * Scans LogType.values() in declaration order and returns the first constant whose getValue
     * matches eventId; an unknown id gives EventTypeNotSupported rather than null. It reads no
     * instance state, so the constructors can call it before the other fields are set.
     */
    public LogType getLogForValue(int eventId) {
        for (LogType log : LogType.values()) {
            if (log.getValue() == eventId) {
                return log;
            }
        }
        return LogType.EventTypeNotSupported;
    }

    public SmartinhalerLogOrientationResult getOrientationResult() {
        return orientationResult;
    }

    /**
     * The offset in milliseconds is the parsed offset string multiplied by isUtc, narrowed to int:
     * isUtc 0 forces an offset of 0 and isUtc 1 keeps the parsed value. physioParams ends up null
     * through the delegated constructor.
     */
    @Deprecated
    public SmartInhalerLog(Date date, int eventId, int logId, int reserved, int isUtc, String serialNumber, int isSync, int optValue, String offset, long backDate, int flag) {
        this(date, eventId, logId, reserved, isUtc, serialNumber, isSync, optValue, offset, (int) (TimeUtil.parseTimeToMillis(offset) * isUtc), backDate, flag);
    }

    public SmartInhalerLog(Date date, int eventId, int logId, int reserved, int isUtc, String serialNumber, int isSync, int optValue, String offset, int utcOffsetInMilliseconds, long backDate, int flag, PhysioParams[] physioParams) {
        this.logTime = date;
        this.logType = getLogForValue(eventId);
        this.logId = logId;
        this.eventId = eventId;
        this.isUtc = isUtc;
        this.serialNumber = serialNumber;
        this.deviceSerialNumber = serialNumber;
        this.isSync = isSync;
        this.location = null;
        this.locationStatus = LocationStatus.ToBeMapped;
        this.optValue = optValue;
        this.utcOffsetRaw = offset;
        this.utcOffsetInMilliseconds = utcOffsetInMilliseconds;
        this.backDate = backDate;
        this.flag = flag;
        this.physioParams = physioParams;
        decodeValueField();
    }

    /**
     * Same as the constructor above, with physioParams set to null.
     */
    public SmartInhalerLog(Date date, int eventId, int logId, int reserved, int isUtc, String serialNumber, int isSync, int optValue, String offset, int utcOffsetInMilliseconds, long backDate, int flag) {
        this.logTime = date;
        this.logType = getLogForValue(eventId);
        this.logId = logId;
        this.eventId = eventId;
        this.isUtc = isUtc;
        this.serialNumber = serialNumber;
        this.deviceSerialNumber = serialNumber;
        this.isSync = isSync;
        this.location = null;
        this.locationStatus = LocationStatus.ToBeMapped;
        this.optValue = optValue;
        this.utcOffsetRaw = offset;
        this.utcOffsetInMilliseconds = utcOffsetInMilliseconds;
        this.backDate = backDate;
        this.flag = flag;
        this.physioParams = null;
        decodeValueField();
    }

    /**
     * Variant without an offset string: utcOffsetRaw is never assigned and stays null.
     */
    public SmartInhalerLog(Date date, int eventId, int logId, int reserved, int isUtc, String serialNumber, int isSync, int optValue, int utcOffsetInMilliseconds, long backDate, int flag) {
        this.logTime = date;
        this.logType = getLogForValue(eventId);
        this.logId = logId;
        this.eventId = eventId;
        this.isUtc = isUtc;
        this.serialNumber = serialNumber;
        this.deviceSerialNumber = serialNumber;
        this.isSync = isSync;
        this.location = null;
        this.locationStatus = LocationStatus.ToBeMapped;
        this.optValue = optValue;
        this.utcOffsetInMilliseconds = utcOffsetInMilliseconds;
        this.backDate = backDate;
        this.flag = flag;
        this.physioParams = null;

        decodeValueField();
    }

    /**
     * The enabled bit gates the valid bit. Flag 0x03 gives VALID and 0x01 gives INVALID, while
     * 0x02 gives NOT_ENABLED because the valid bit is ignored when results are not enabled.
     */
    private SmartinhalerLogInhalationResult checkInhalationResult() {
        if (logType != LogType.Medication) {
            return SmartinhalerLogInhalationResult.NOT_APPLICABLE_FOR_LOG_TYPE;
        }
        if (flagHasBit(BitFlagInhalationEnabled)) {
            if (flagHasBit(BitFlagInhalationValid)) {
                return SmartinhalerLogInhalationResult.VALID;
            } else {
                return SmartinhalerLogInhalationResult.INVALID;
            }
        } else {
            return SmartinhalerLogInhalationResult.NOT_ENABLED;
        }
    }

    /**
     * Same scheme on the orientation bits: flag 0x0C gives VALID, 0x04 gives INVALID and 0x08
     * gives NOT_ENABLED.
     */
    private SmartinhalerLogOrientationResult checkOrientationResult() {
        if (logType != LogType.Medication) {
            return SmartinhalerLogOrientationResult.NOT_APPLICABLE_FOR_LOG_TYPE;
        }
        if (flagHasBit(BitFlagOrientationEnabled)) {
            if (flagHasBit(BitFlagOrientationValid)) {
                return SmartinhalerLogOrientationResult.VALID;
            } else {
                return SmartinhalerLogOrientationResult.INVALID;
            }
        } else {
            return SmartinhalerLogOrientationResult.NOT_ENABLED;
        }
    }

    /**
     * Decode the log flag
     */
    private void decodeValueField() {
        // Every constructor calls this after logType and flag are assigned. Both checks read those
        // fields, so calling it earlier would decode an unset flag against a null logType.
        isClockSet = isClockSet(flag) ? 1 : 0; // check if clock is set
        inhalationResult = checkInhalationResult(); // check inhalation result and store it
        orientationResult = checkOrientationResult(); // check orientation result and store it
    }

    /**
     * True only when all bits of bitMask are set in value, so a multi-bit mask needs every one of
     * its bits, not just one.
     */
    private static boolean flagHasBit(int bitMask, int value) {
        return (value & bitMask) == bitMask;
    }

    /**
     * Same test applied to this log's own flag field.
     */
    private boolean flagHasBit(int bitMask) {
        return (this.flag & bitMask) == bitMask;
    }

    /**
     * Check if the clock is set
     *
     * @param flags log flag
     * @return boolean whethter clock has been set
     * If yes, return true
     * If no, return false
     */
    public static boolean isClockSet(int flags) {
        // Tests bit 0x40 of any flag value: 0x41 gives true and 0x01 gives false.
        return flagHasBit(BitFlagClockSet, flags);
    }

    public String logTimeAsString() {
        // Formatting of logTime is left entirely to Util.ConvertDateToUTCString.
        return Util.ConvertDateToUTCString(logTime);
    }
}
