/*
 * Represents one medication reminder: an AlarmType slot, a dose count and an alarm time kept as an
 * unparsed string. Enabled state is derived from the dose count. Disabling sets the live count to
 * zero, while a saved copy lets setEnabled(true) bring it back, and setPrescribedMedicationDoses
 * updates both counts. Alarms sort by type value alone, while equals also compares doses and time.
 */
package com.garrira.model;

import com.ixrovik.smartchat.exceptions.ReminderOutOfRangeException;

public class Alarm implements Comparable<Alarm> {

    /**
     * Enum used to specify the {@link Alarm.AlarmType}.
     */
    public enum AlarmType {
        WeekdayAm(0),
        WeekdayPm(1),
        WeekendAm(2),
        WeekendPm(3);

        private final int value;

        /**
         * The values 0 to 3 are what equals and compareTo compare, so reordering them changes the
         * sort order.
         */
        private AlarmType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private AlarmType mAlarmType;
    private int prescribedMedicationDoses;

    /**
     * Holds the last dose count that was set, so a disabled alarm can return to it when
     * re-enabled.
     */
    private int savedPrescribedMedicationDoses;
    private String mAlarmTime;

    public Alarm(AlarmType alarmType, int prescribedMedicationDoses, String alarmTime) {
        validatePrescribedMedication();

        mAlarmType = alarmType;
        this.prescribedMedicationDoses = prescribedMedicationDoses;
        this.savedPrescribedMedicationDoses = prescribedMedicationDoses;
        mAlarmTime = alarmTime;
    }

    private void validatePrescribedMedication() {
        // The allowed range is 0 to 4 inclusive, checked against the stored live dose count.
        if (prescribedMedicationDoses < 0 || prescribedMedicationDoses > 4) {
            throw new ReminderOutOfRangeException("The range of medication usage should be between 0 and 4");
        }
    }

    @Override
    public boolean equals(Object o) {
        // A null argument or a different runtime class is never equal. A disabled alarm (0 doses)
        // is not equal to an otherwise identical enabled one. getAlarmTime() must be non-null on
        // this object, or the call throws NullPointerException.
        if (null == o) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        Alarm other = (Alarm) o;
        return getAlarmType().getValue() == other.getAlarmType().getValue() &&
                getPrescribedMedicationDoses() == other.getPrescribedMedicationDoses() &&
                getAlarmTime().equals(other.getAlarmTime());
    }

    public String getAlarmTime() {
        return mAlarmTime;
    }

    public AlarmType getAlarmType() {
        return mAlarmType;
    }

    public int getPrescribedMedicationDoses() {
        return prescribedMedicationDoses;
    }

    public boolean isEnabled() {
        // An alarm created or set with 0 doses stays disabled even after setEnabled(true), because
        // the saved count is also 0.
        return prescribedMedicationDoses > 0;
    }

    public void setAlarmTime(String alarmTime) {
        mAlarmTime = alarmTime;
    }

    public void setEnabled(boolean enabled) {
        // For example, with 2 doses, setEnabled(false) makes the count 0 and isEnabled false, and
        // setEnabled(true) restores 2.
        if (enabled) {
            prescribedMedicationDoses = savedPrescribedMedicationDoses;
        } else {
            prescribedMedicationDoses = 0;
        }
    }

    public void setPrescribedMedicationDoses(int prescribedMedicationUsage) {
        // Both counts are updated, so a later setEnabled(true) restores this value. No range check
        // is done here.
        this.savedPrescribedMedicationDoses = prescribedMedicationUsage;
        this.prescribedMedicationDoses = prescribedMedicationUsage;
    }

    @Override
    public int compareTo(Alarm other) {
        // Only type values are compared. For example, WeekdayPm (1) against WeekendAm (2) gives
        // -1, and two alarms of the same type give 0 whatever their times or doses.
        if (getAlarmType().getValue() < other.getAlarmType().getValue()) {
            return -1;
        } else if (getAlarmType().getValue() == other.getAlarmType().getValue()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Deprecated
    public int getPrescribedMedicationUsage() {
        // This is the older name for the dose count; it delegates, so both names read the same
        // field.
        return getPrescribedMedicationDoses();
    }

    @Deprecated
    public void setPrescribedMedicationUsage(int prescribedMedicationUsage) {
        setPrescribedMedicationDoses(prescribedMedicationUsage);
    }
}
