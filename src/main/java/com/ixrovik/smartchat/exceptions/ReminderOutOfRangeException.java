package com.ixrovik.smartchat.exceptions;

/**
 * Thrown when an alarm's prescribed dose count is outside the range the inhaler accepts.
 */
public class ReminderOutOfRangeException extends RuntimeException {

    public ReminderOutOfRangeException(String message) {
        super(message);
    }
}
