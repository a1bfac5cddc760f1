/*
 * Models one inhaler's reminder schedule: a list of alarms, a device serial, a status, an enabled
 * flag and a UTC "yyMMddHHmmss" timestamp. parseXml fills a reminder from a tag-wrapped,
 * comma-separated string, adding weekday and weekend AM and PM alarms in that order. Timestamp
 * writes through setTimestamp depend on a flag that the constructor turns on and no other call in
 * this class turns off. equals compares serial, status, enabled flag, timestamp and the alarm
 * lists in order, treating a null timestamp as equal to an empty one.
 */
package com.garrira.model;

import com.ixrovik.smartchat.logging.ApplicationLogManager;

import java.util.ArrayList;
import java.util.List;

public class SmartinhalerReminder {

    public enum ReminderStatus {
        Pending(0), Applied(1), Discarded(2), Supersede(3);

        private final int value;

        private ReminderStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Maps stored ints back to statuses: 0, 1 and 3 map directly, and any other value,
         * including 2 and unknown values such as 7, maps to Discarded.
         */
        public static ReminderStatus valueOf(int value) {
            switch (value) {
                case 0:
                    return ReminderStatus.Pending;

                case 1:
                    return ReminderStatus.Applied;

                case 3:
                    return ReminderStatus.Supersede;

                default:
                    return ReminderStatus.Discarded;
            }
        }
    }

    private List<Alarm> mAlarms;
    private String mId;
    private String mSerialNumber;
    private ReminderStatus mStatus;
    private boolean mEnabled;
    private String mTimeStamp;  // in UTC time in "yyMMddHHmmss" format
    private boolean mEnableTimestampUpdate;

    public SmartinhalerReminder() {
        mAlarms = new ArrayList<Alarm>();
        mStatus = ReminderStatus.Pending;
        mEnabled = false;
        // New reminders are stamped with the current UTC time, so an unparsed reminder never
        // starts with a null timestamp.
        mTimeStamp = Util.GetCurrentUtcTimeInString();
        setEnableTimestampUpdate(true);
    }

    private void setEnableTimestampUpdate(boolean enableTimestampUpdate) {
        mEnableTimestampUpdate = enableTimestampUpdate;
    }

    public void addAlarm(Alarm alarm) {
        // Recreates the list and logs a warning if the list is null, then appends.
        if (mAlarms == null)
        {
            mAlarms = new ArrayList<>();
            ApplicationLogManager.warn("The alarm list is empty");
        }
        mAlarms.add(alarm);
    }

    public void enableReminder(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
            return false;

        if (getClass() != o.getClass())
            return false;

        final SmartinhalerReminder other = (SmartinhalerReminder) o;

        // mSerialNumber must be non-null here, since equals is called on it directly; statuses are
        // compared by their int values.
        boolean isEqual = mSerialNumber.equals(other.getSerialNumber()) && mStatus
                .getValue() == other.getReminderStatus().getValue() && mEnabled == other.isEnabled();

        // Both sides map null to "", so a null timestamp equals an empty one.
        String timestamp = getTimestamp() == null ? "" : getTimestamp();

        isEqual = isEqual && timestamp.equals(other.getTimestamp() == null ? "" : other.getTimestamp());

        // Alarms are compared position by position with Alarm.equals, so lists holding the same
        // alarms in a different order are unequal, and a size mismatch is unequal at once.
        if (isEqual && other.getAlarms().size() == getAlarms().size())
        {
            for (int i = 0; i < getAlarms().size(); i++)
            {
                if (!getAlarms().get(i).equals(other.getAlarms().get(i)))
                {
                    isEqual = false;
                    break;
                }
            }
        }
        else
        {
            isEqual = false;
        }

        return isEqual;
    }

    public List<Alarm> getAlarms() {
        return mAlarms;
    }

    public String getId() {
        return mId;
    }

    public ReminderStatus getReminderStatus() {
        return mStatus;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    /**
     * Get the timestamp assigned to this reminder
     * @return timestamp in UTC time in "yyMMddHHmmss" format, empty or null if the timestamp is not set
     */
    @Deprecated
    public String getTimestamp() {
        return mTimeStamp;
    }

    @Deprecated
    public long getTimestampInt() {
        // Null or empty gives 0; otherwise the string is parsed as UTC "yyMMddHHmmss" into epoch
        // milliseconds.
        return mTimeStamp == null ? 0 : mTimeStamp.equals("") ? 0 : Util.ConvertUtcStringToDate(mTimeStamp).getTime();
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Parse the reminder xml string
     * @return true if reminderStr is valid, false if not.
     */
    @Deprecated
    public boolean parseXml(String reminderStr, String serialNumber, boolean enabled) {
        // Stripping the xml and convert it to array
        String newXml = reminderStr.replaceAll("<[^>]+>", "");
        // Example: after tag stripping, "a,1,b,0,c,1,d,0" gives 8 fields and a null timestamp;
        // adding a ninth field makes it the timestamp; 7 or 10 fields return false with nothing
        // changed.
        String[] alarms = newXml.split(",");

        if (alarms.length < 8 || alarms.length > 9)
            return false;

        if (alarms.length == 9) {
            // Writes the field directly, bypassing setTimestamp's update flag and its
            // empty-to-null rule.
            mTimeStamp = alarms[8];
        } else {
            mTimeStamp = null;
        }

        setSerialNumber(serialNumber);
        enableReminder(enabled);

        // Each pair is (text, int): even indexes pass through as text and odd indexes go through
        // parseInt, which throws on non-numeric input after the timestamp, serial and flag are
        // already set. Alarms are appended, so a second parse leaves eight alarms.
        mAlarms.add(new Alarm(Alarm.AlarmType.WeekdayAm, Integer.parseInt(alarms[1]), alarms[0]));
        mAlarms.add(new Alarm(Alarm.AlarmType.WeekdayPm, Integer.parseInt(alarms[3]), alarms[2]));
        mAlarms.add(new Alarm(Alarm.AlarmType.WeekendAm, Integer.parseInt(alarms[5]), alarms[4]));
        mAlarms.add(new Alarm(Alarm.AlarmType.WeekendPm, Integer.parseInt(alarms[7]), alarms[6]));

        return true;
    }

    public void setId(String id) {
        mId = id;
    }

    @Deprecated
    public void setReferenceId(String referenceId) {
        // Writes the same field as setId.
        mId = referenceId;
    }

    public void setReminderStatus(ReminderStatus status) {
        mStatus = status;
    }

    public void setSerialNumber(String serialNumber) {
        mSerialNumber = serialNumber;
    }

    /**
     * Set timestamp to this reminder
     * @param timeStamp in UTC format "yyMMddHHmmss"
     */
    public void setTimestamp(String timeStamp) {
        // Ignored while timestamp updates are off.
        if (!mEnableTimestampUpdate)
            return;

        // Null and "" are both stored as null.
        mTimeStamp = (timeStamp == null) || timeStamp.equals("")? null : timeStamp;
    }
}
