package com.garrira.model;

import java.util.Locale;

/**
 * One daylight-saving transition of a time zone, as the SET_DSBLOCK command sends it.
 */
public class DaylightSavingInfo {

    public int MonthOfYear;
    public int DayOfWeek;
    public int WeekOfMonth;
    public int HourOfDay;
    public boolean HasDaylightSaving;

    public DaylightSavingInfo(int monthOfYear, int dayOfWeek, int weekOfMonth, int hourOfDay, boolean hasDaylightSaving) {
        this.MonthOfYear = monthOfYear;
        this.DayOfWeek = dayOfWeek;
        this.WeekOfMonth = weekOfMonth;
        this.HourOfDay = hourOfDay;
        this.HasDaylightSaving = hasDaylightSaving;
    }

    /**
     * Two decimal digits, e.g. 3 gives "03".
     */
    public static String toString(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
