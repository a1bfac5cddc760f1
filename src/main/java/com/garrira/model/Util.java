/*
 * Static helpers used by the model classes for date strings in "yyMMddHHmmss" form, network
 * permission and connectivity checks, and string cleanup. One shared formatter fixed to UTC serves
 * ConvertDateToUTCString, ConvertStringToDate and ConvertUtcStringToDate. The other date methods
 * build a new formatter on each call, in either the device's default zone or GMT. Conversion
 * methods catch any exception, log it and return null instead of throwing.
 */
package com.garrira.model;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.ixrovik.smartchat.logging.ApplicationLogManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class Util {

    /**
     * Shared by every caller; the static block sets its zone to UTC before first use.
     */
    private static SimpleDateFormat _UtcDateFormat = new SimpleDateFormat("yyMMddHHmmss");

    static {
        _UtcDateFormat.setTimeZone(new SimpleTimeZone(0, "UTC"));
    }

    public static String ConvertDateToString(Date date) {
        String dateString;
        // Uses the default time zone, unlike ConvertDateToUTCString, so the same Date can give
        // different text on devices in different zones.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
        try {
            dateString = dateFormat.format(date);
        } catch (Exception e) {
            ApplicationLogManager.debug("", e.getMessage());
            // A null date or any formatting failure ends here and yields null.
            dateString = null;
        }
        return dateString;
    }

    public static String ConvertDateToUTCString(Date date) {
        String dateString;
        try {
            dateString = _UtcDateFormat.format(date);
        }
        catch (Exception e)
        {
            ApplicationLogManager.debug("", e.getMessage());
            dateString = null;
        }
        return dateString;
    }

    public static Date ConvertStringToDate(String date) {
        Date dateValue = null;
        try {
            dateValue = _UtcDateFormat.parse(date);
        } catch (Exception e) {
            // Same parsing as ConvertUtcStringToDate, but logged at error level; both return null
            // on failure.
            ApplicationLogManager.error("Convert String to Date error : " + e.getMessage());
        }
        return dateValue;
    }

    public static Date ConvertUtcStringToDate(String date) {
        Date utcDate;

        try {
            utcDate = _UtcDateFormat.parse(date);
        } catch (Exception e) {
            ApplicationLogManager.debug("", e.getMessage());
            utcDate = null;
        }
        return utcDate;
    }

    public static String GetCurrentTimeInString() {
        Date date = new Date();
        // Local-zone counterpart of GetCurrentUtcTimeInString, formatted with Locale.US.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.US);

        return dateFormat.format(date);
    }

    public static String GetCurrentUtcTimeInString() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(new Date());
    }

    public static String GetUtcOffset() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        // A Date is a bare instant, so the GMT calendar does not decide the zone that is printed.
        Date dateToString = calendar.getTime();

        SimpleDateFormat displayFormat = new SimpleDateFormat("Z", Locale.US);
        // The "Z" pattern prints in the formatter's default zone, giving the device's offset:
        // "+0530" becomes "0530", while "-0800" keeps its sign.
        String utcOffset = displayFormat.format(dateToString);
        utcOffset = utcOffset.replace("+","");

        return utcOffset;
    }

    public static String StripTags(String text) {
        // Reluctant match removes each tag separately: "<b>hi</b>" gives "hi".
        return text.replaceAll("\\<.*?>", "");
    }

    public static boolean canAccessInternet(Context context) {
        // Anything other than PERMISSION_DENIED counts as allowed.
        return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_DENIED;
    }

    public static boolean canAccessNetworkState(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_DENIED;
    }

    public static String getAlphanumericOnly(String text) {
        // Example: "AB-12 c" gives "AB12c".
        return text.replaceAll("[^A-Za-z0-9]","");
    }

    public static String getSafeString(String unknownString) {
        // Drops every character above 0x7F, so "café" gives "caf".
        return unknownString.replaceAll("[^\\x00-\\x7F]", "");
    }

    public static boolean hasInternetConnection(Context context) {
        boolean hasConnection;

        // if we may read the network state and use the Internet, check for an active network
        if (canAccessNetworkState(context) && canAccessInternet(context)) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Any non-null active network counts as a connection; the network's connected state is
            // not consulted.
            if (cm.getActiveNetworkInfo() != null) {
                hasConnection = true;
            }
            else {
                hasConnection = false;
            }
        }
        else
        {
            hasConnection = false;
        }

        return hasConnection;
    }

    public static String padLeft(int length, String origString, Character padChar) {
        // "%ns" right-justifies to width n, and a longer string is left unchanged: padLeft(5,
        // "42", '0') gives "00042".
        String pad = String.format("%" + length + "s", origString);
        // Every space is replaced, including spaces inside origString: padLeft(6, "a b", '0')
        // gives "000a0b".
        pad = pad.replace(' ', padChar);

        return pad;
    }
}
