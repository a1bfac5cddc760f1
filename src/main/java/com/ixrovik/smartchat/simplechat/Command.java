/*
 * Builds the text commands sent to the device, each wrapped in a matching opening and closing tag;
 * the commands without arguments are kept as fixed strings.
 */
package com.ixrovik.smartchat.simplechat;

import java.util.Locale;

public class Command {

    public static String requestAll = "<REQ__ALL></REQ__ALL>";

    public static String clearAdvf = "<CLR_ADVF></CLR_ADVF>";

    public static String setRtc(String args) {
        String command = "<SET__RTC>%s</SET__RTC>";
        return String.format(Locale.getDefault(), command, args);
    }

    public static String getRequestAll() {
        return requestAll;
    }

    public static String getClearAdvf() {
        return clearAdvf;
    }

    public static String setOffset(String offsetValue) {
        String command = "<SET_OFFSET>%s</SET_OFFSET>";
        return String.format(Locale.getDefault(), command, offsetValue);
    }

    public static String requestLogs(int filterIndex, int count) {
        String command = "<REQ_LOGS>%d,%d</REQ_LOGS>";
        // Locale.US keeps the numbers in ASCII digits, so requestLogs(2, 10) yields
        // "<REQ_LOGS>2,10</REQ_LOGS>".
        return String.format(Locale.US, command, filterIndex, count);
    }

}
