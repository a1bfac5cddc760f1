/*
 * Defines the SmartinhalerReminder SQLite table: column constants, drop and create statements, and
 * a COLUMNS projection.
 */
package database;

public class SmartinhalerReminderTable {

    public static final String TABLE_NAME = "SmartinhalerReminder";

    // SmartinhalerReminder Table Column Names
    public static final String ID = "id";
    public static final String SERIAL_NUMBER = "SerialNumber";
    public static final String REMINDER_ID = "ReminderId";
    public static final String ENABLED = "Enabled";
    public static final String WEEKDAY_AM = "WeekdayAm";
    public static final String WEEKDAY_PM = "WeekdayPm";
    public static final String WEEKEND_AM = "WeekendAm";
    public static final String WEEKEND_PM = "WeekendPm";
    public static final String WEEKDAY_AM_DOSE = "WeekdayAmDose";
    public static final String WEEKDAY_PM_DOSE = "WeekdayPmDose";
    public static final String WEEKEND_AM_DOSE = "WeekendAmDose";
    public static final String WEEKEND_PM_DOSE = "WeekendPmDose";
    public static final String REMINDER_STATUS = "ReminderStatus";
    public static final String REMINDER_TIMESTAMP = "ReminderTimestamp";

    // SQL commands to delete and create the table
    public static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * The format arguments pair each time with its dose, so the create types alternate: WeekdayAm
     * is text and WeekdayAmDose is integer, and so on for the other three slots. SerialNumber and
     * Enabled are the only not null columns besides id, and ReminderTimestamp is text.
     */
    public static final String CREATE_TABLE_SQL = String.format("create table %s ( %s integer primary key autoincrement, %s text not null, %s text, %s integer not null, %s text, %s integer, %s text, %s integer, %s text, %s integer, %s text, %s integer, %s integer, %s text);",
            TABLE_NAME,ID, SERIAL_NUMBER,REMINDER_ID,ENABLED, WEEKDAY_AM,WEEKDAY_AM_DOSE, WEEKDAY_PM,WEEKDAY_PM_DOSE, WEEKEND_AM,WEEKEND_AM_DOSE, WEEKEND_PM,WEEKEND_PM_DOSE,REMINDER_STATUS,REMINDER_TIMESTAMP);
    /**
     * This list groups the four times before the four doses, unlike the create order. A cursor
     * from this projection therefore has WeekdayPm at index 5, where the table has WeekdayAmDose,
     * so columns must be read by name.
     */
    public static final String[] COLUMNS = {ID,SERIAL_NUMBER,REMINDER_ID,ENABLED, WEEKDAY_AM,WEEKDAY_PM,WEEKEND_AM,WEEKEND_PM,WEEKDAY_AM_DOSE, WEEKDAY_PM_DOSE,WEEKEND_AM_DOSE, WEEKEND_PM_DOSE,REMINDER_STATUS,REMINDER_TIMESTAMP};


}
