package com.ixrovik.smartchat.exceptions;

/**
 * Thrown when a reminder cannot be saved; the code says why.
 */
public class ReminderUpdateException extends RuntimeException {

    public static final int EMPTY_SERIAL_NUMBER = 1;
    public static final int NULL_ALARMS = 2;
    public static final int NO_ALARMS_SET = 3;
    public static final int ALARMS_OVERFLOW = 4;
    public static final int DUPLICATE_ALARMS = 5;

    public final int ErrorCode;

    public ReminderUpdateException(int code) {
        super("Reminder update failed, code " + code);
        ErrorCode = code;
    }
}
