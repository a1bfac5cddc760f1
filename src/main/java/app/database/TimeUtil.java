/*
 * Static time helpers: local time zone and daylight-saving offsets in milliseconds, a comma join
 * used to build SQL IN lists, and conversion of HHMM strings to milliseconds since midnight.
 */
package app.database;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TimeUtil {

    public final static String logTag = "Util";
    public static long ONE_HOUR_MS = 60 * 60 * 1000;
    public static long ONE_MINUTE_MS = 60 * 1000;

    /**
     * Compares the daylight-saving state now with the state at dateTime. If DST is on now but was
     * off then, the result is +getDSTSavings (3600000 in a zone with a one-hour shift); the
     * reverse gives the negative, and equal states give 0.
     */
    public static long getDaylightSavingShift(Date dateTime) {
        TimeZone timeZone = new GregorianCalendar().getTimeZone();

        long result = 0;

        boolean dayLightTimeToday = timeZone.inDaylightTime(new Date());
        boolean dayLightTimeLast= timeZone.inDaylightTime(dateTime);

        if(dayLightTimeToday != dayLightTimeLast) {
            if (dayLightTimeToday && !dayLightTimeLast) // now = +1, last = 0
                result = timeZone.getDSTSavings();
            else
                result = -timeZone.getDSTSavings(); // now = 0, last = +1
        }

        return result;
    }

    public static String joinIds(int[] ids) {
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < ids.length; i++ ) {
            sb.append(ids[i] + ",");
        }
        // Drops the trailing comma, so {3, 5} becomes "3,5," and then "3,5".
        String out = sb.substring(0, sb.length() - 1);

        return out;
    }


    public static long getTimeZoneOffset(){

        int offset = Calendar.getInstance().get(Calendar.ZONE_OFFSET);
        int extraOffset = Calendar.getInstance().get(Calendar.DST_OFFSET);

        // Standard zone offset plus the current DST offset, in milliseconds.
        return  offset + extraOffset ;
    }

    public static long getOffsetAt(long dateTime) {
        TimeZone timeZone = new GregorianCalendar().getTimeZone();
        return timeZone.getOffset(dateTime);
    }

    // Parses an HHMM value such as "0830" into milliseconds since midnight
    public static long parseTimeToMillis(String time) {

        // An empty string counts as midnight; any other non-numeric text makes parseInt throw
        // NumberFormatException.
        if(time.isEmpty())
            return 0;

        int totalMinutes = Integer.parseInt(time);
        int leftOverMinutes = totalMinutes % 100;

        // "0830" parses to 830: 30 leftover minutes, (830 - 30) / 100 = 8 hours, so 28800000 +
        // 1800000 = 30600000 ms.
        long hours = (totalMinutes -  leftOverMinutes)/100 * ONE_HOUR_MS;
        long actualHours = hours;

        return actualHours + (leftOverMinutes * ONE_MINUTE_MS);
    }
}
