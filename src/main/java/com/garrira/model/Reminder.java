/*
 * Holds one reminder: an id, an AM/PM type, a weekday/weekend frequency, an integer enabled
 * status, a local time of day and the last trigger time. The constructor turns integer codes into
 * enum constants and turns the "HHmm" string into a Date on the current day, keeping the raw
 * string for getTimeString. Each enum's getValue number equals its ordinal, so a code read back
 * through getValue can be passed to the constructor again.
 */
package com.garrira.model;

import java.util.Calendar;
import java.util.Date;

public class Reminder {

    public static final int REMINDER_STATUS_DISABLED = 0;
    public static final int REMINDER_STATUS_ENABLED = 1;
    //2 is not used
    public static final int REMINDER_STATUS_NO_CHANGED = 3;

    public enum ReminderType {
        NotSet(0),
        AM(1),
        PM(2);
        private final int value;

        private ReminderType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ReminderFrequency {
        NotSet(0),
        Weekday(1),
        Weekend(2);
        private final int value;

        private ReminderFrequency(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private int Id;
    private ReminderType Type;
    //Local time
    private Date Time;
    private String TimeString;
    private int TimeUTC;
    private int Enabled;
    private ReminderFrequency Frequency;
    private long LastTriggered; //if use 0 mean that there is no recent triggered reminder

    /**
     * Codes are looked up by position in values(), so reminderType and frequency must each be 0, 1
     * or 2: frequency 2 gives Weekend, while 3 or -1 throws ArrayIndexOutOfBoundsException.
     */
    public Reminder(int id, int reminderType, String time, int enabled, int frequency) {
        this.Id = id;
        this.Type = Reminder.ReminderType.values()[reminderType];
        this.TimeString = time;
        this.Time = setTimeWithString(time);
        this.Enabled = enabled;
        this.Frequency = Reminder.ReminderFrequency.values()[frequency];
        this.LastTriggered = 0;
    }

    public int getEnabled() {
        return Enabled;
    }

    public Reminder.ReminderFrequency getFrequency() {
        return Frequency;
    }

    public int getId() {
        return Id;
    }

    public long getLastTriggered() {
        return LastTriggered;
    }

    public Date getTime() {
        return Time;
    }

    /**
     * Default: only hour an minute of time settings is applied. DO NOT use this to parse time which includes seconds or milliseconds.
     * @param timeString string format "HHmm" e.g. "1219" for 12:19 PM
     */
    public Date setTimeWithString(String timeString) {
        // The string "-1" marks a missing time and maps to the epoch instead of being parsed.
        if (timeString.equals("-1")) {
            //set default to 1970/01/01
            return new Date(0);
        }
        // Any other string must start with four digits: "1219" gives hour 12 and minute 19 on
        // today's date in the default time zone, with seconds zeroed. A shorter string throws
        // StringIndexOutOfBoundsException and non-digits throw NumberFormatException. Calendar is
        // lenient by default, so "2530" rolls over to 01:30 the next day.
        int hour = Integer.parseInt(timeString.substring(0, 2));
        int minute = Integer.parseInt(timeString.substring(2, 4));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    public String getTimeString() {
        return TimeString;
    }

    public int getTimeUTC() {
        return TimeUTC;
    }

    public ReminderType getType() {
        return Type;
    }

    public void setEnabled(int enabled) {
        Enabled = enabled;
    }

    public void setFrequency(Reminder.ReminderFrequency frequency) {
        Frequency = frequency;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setLastTriggered(long lastTriggered) {
        LastTriggered = lastTriggered;
    }

    public void setTime(Date time) {
        Time = time;
    }

    public void setType(Reminder.ReminderType type) {
        Type = type;
    }
}
