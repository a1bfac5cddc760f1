/*
 * Describes one device command and renders it as tagged text, and as a framed packet for the link.
 * The static factories set only the fields the chosen type reads: startIndex and endIndex for
 * GET_LOGS, timeText for SET_RTC, offsetText for SET_UTC_OFFSET, reminder for UPDATE_REMINDER and
 * timeZone for SET_DAYLIGHT_SAVING. getCommandText picks the text by type. Helpers build the
 * reminder text from the reminder's alarms and the daylight-saving text from the zone's
 * transitions around the current time. toFramedBytes adds a start byte, an end byte and a two-byte
 * CRC of the text.
 */
package com.ixrovik.smartchat.comms;

import com.garrira.model.Alarm;
import com.garrira.model.DaylightSavingInfo;
import com.garrira.model.SmartinhalerReminder;

import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import app.sync.Crc16;

public class SmartChatCommand {

    public CommandType commandType;
    public int startIndex;
    public int endIndex;

    public String timeText;
    public String offsetText;
    public SmartinhalerReminder reminder;
    public TimeZone timeZone;

    // offset to adjusting DSL transition, 1 second before the starting of DSL
    public static int transitionOffsetMillis = 1 * 1000;

    public static long ONE_YEAR_MILLIS = 365 * 24 * 60 * 60 * 1000L;

    public SmartChatCommand(CommandType type, int startIndex, int endIndex, String timeText, String offsetText, SmartinhalerReminder reminder, TimeZone timeZone) {
        this.commandType = type;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.timeText = timeText;
        this.offsetText = offsetText;
        this.reminder = reminder;
        this.timeZone = timeZone;
    }

    /**
     * Leaves every payload field zero or null, which suits types whose text carries no payload.
     */
    public static SmartChatCommand forType(CommandType type) {
        return new SmartChatCommand(type, 0, 0, null, null, null, null);
    }

    public static SmartChatCommand getLogs(int start, int end) {
        return new SmartChatCommand(CommandType.GET_LOGS, start, end, null, null, null, null);
    }

    public static SmartChatCommand setRtc(String timeText) {
        return new SmartChatCommand(CommandType.SET_RTC, 0, 0, timeText, null, null, null);
    }

    public static SmartChatCommand setUtcOffset(String offsetText) {
        return new SmartChatCommand(CommandType.SET_UTC_OFFSET, 0, 0, null, offsetText, null, null);
    }

    public static SmartChatCommand getDeviceInfo() {
        return new SmartChatCommand(CommandType.GET_DEVICE_INFO, 0, 0, null, null, null, null);
    }

    public static SmartChatCommand getRtc() {
        return new SmartChatCommand(CommandType.GET_RTC, 0, 0, null, null, null, null);
    }

    public static SmartChatCommand updateReminder(SmartinhalerReminder reminder) {
        return new SmartChatCommand(CommandType.UPDATE_REMINDER, 0, 0, null, null, reminder, null);
    }

    /**
     * One factory covers both types; the flag chooses ENABLE_REMINDER or DISABLE_REMINDER.
     */
    public static SmartChatCommand setReminderEnabled(boolean enable) {
        return new SmartChatCommand(
               enable ? SmartChatCommand.CommandType.ENABLE_REMINDER : SmartChatCommand.CommandType.DISABLE_REMINDER,
                0,0,null,null,null, null);
    }

    public static SmartChatCommand setDaylightSaving(TimeZone cmTimeZone) {
        return new SmartChatCommand(CommandType.SET_DAYLIGHT_SAVING,0,0,null,null,null, cmTimeZone);
    }

    public CommandType getCommandType() {
        return commandType;
    }

    /**
     * Builds the text afresh on every call, so UPDATE_REMINDER sorts the alarms again and
     * SET_DAYLIGHT_SAVING reads the clock again each time. Every enum value has a case, so no type
     * returns the empty starting value.
     */
    public String getCommandText() {
        String command = "";

        switch (commandType) {

            case GET_BATTERY_INFO:
                command = "<REQ_BLEV></REQ_BLEV>";
                break;

            case GET_REMINDER:
                command = "<GET_REMDRS></GET_REMDRS>";
                break;

            case GET_RTC:
                command = "<REQ__RTC></REQ__RTC>";
                break;

            case GET_LOGS:
                // Example: getLogs(5, 20) gives <REQ_LOGS>5,20</REQ_LOGS>.
                command = String.format("<REQ_LOGS>%s,%s</REQ_LOGS>",
                        startIndex,
                        endIndex);
                break;

            case GET_DEVICE_INFO:
                command = "<REQ__ALL></REQ__ALL>";
                break;

            case GET_DEVICE_ADDRESS:
                command = "<REQ_IEEEADDR></REQ_IEEEADDR>";
                break;

            case CLEAR_DATA_FLAG:
                command = "<CLR_ADVF></CLR_ADVF>";
                break;

            case SET_RTC:
                // timeText goes in as given, with no check of its form.
                command = String.format("<SET__RTC>%s</SET__RTC>", timeText);
                break;

            case SET_UTC_OFFSET:
                command = String.format("<SET_OFFSET>%s</SET_OFFSET>", offsetText);
                break;
            case SET_LED_ON:
                command = "<LED_TEST>1</LED_TEST>";
                break;
            case SET_LED_OFF:
                command = "<LED_TEST>0</LED_TEST>";
                break;

            case UPDATE_REMINDER:
                command = buildReminderText();
                break;

            case ENABLE_REMINDER:
            case DISABLE_REMINDER:
                command = buildEnableReminderText(commandType == CommandType.ENABLE_REMINDER);
                break;

            case SET_DAYLIGHT_SAVING:
                command = buildDaylightSavingText();
                break;

        }
        return command;
    }

    public final String buildDaylightSavingText() {
        // Layout: end/start month, two zero fields, end/start day of week,
        // end/start week of month, end/start hour, then "01" if the end month
        // comes after the start month, else "00".
        DaylightSavingInfo start = getDaylightSavingInfo(true);
        // start is the transition into daylight time and end is the one out of it. For a zone
        // without daylight time, both hold only zero fields.
        DaylightSavingInfo end = getDaylightSavingInfo(false);

        String buffer = String.format("<SET_DSBLOCK>%s", DaylightSavingInfo.toString(end.MonthOfYear)) +
                DaylightSavingInfo.toString(start.MonthOfYear) +
                "00" +
                "00" +
                DaylightSavingInfo.toString(end.DayOfWeek) +
                DaylightSavingInfo.toString(start.DayOfWeek) +
                DaylightSavingInfo.toString(end.WeekOfMonth) +
                DaylightSavingInfo.toString(start.WeekOfMonth) +
                DaylightSavingInfo.toString(end.HourOfDay) +
                DaylightSavingInfo.toString(start.HourOfDay) +
                (end.MonthOfYear > start.MonthOfYear ? "01" : "00") + "</SET_DSBLOCK>";

        return buffer;
    }

    public final String buildEnableReminderText(boolean enable) {
        if (enable) {
            return "<EN_REMDRS>1</EN_REMDRS>";
        } else {
            return "<EN_REMDRS>0</EN_REMDRS>";
        }
    }

    public final String buildReminderText() {
        // Sorts the list that getAlarms returns by the alarms' natural order, and the first four
        // after sorting are sent. At least four alarms are needed, since get(3) throws
        // IndexOutOfBoundsException otherwise.
        Collections.sort(reminder.getAlarms());
        return String.format("<SET_REMDRS>%s,%s,%s,%s%s</SET_REMDRS>",
                formatAlarm(reminder.getAlarms().get(0)),
                formatAlarm(reminder.getAlarms().get(1)),
                formatAlarm(reminder.getAlarms().get(2)),
                formatAlarm(reminder.getAlarms().get(3)),
                formatReminderTimestamp(reminder));
    }

    public final String formatReminderTimestamp(SmartinhalerReminder reminder) {
        if (reminder.getTimestamp() == null) {
            return "";
        }
        // The leading comma is added here, so a null timestamp leaves no trailing separator.
        return String.format(",%s", reminder.getTimestamp());
    }

    public final String formatAlarm(Alarm alarm) {
        // Each alarm becomes its time and its dose count joined by a comma, so four alarms give
        // eight comma-separated values before the optional timestamp.
        return String.format("%s,%s", alarm.getAlarmTime(), alarm.getPrescribedMedicationDoses());
    }

    /**
     * The text's bytes in the platform default charset, without framing or CRC.
     */
    public byte[] getBytes() {
        String text = getCommandText();
        return text.getBytes();
    }

    public byte[] toFramedBytes() {
        String command = getCommandText();
        return frame(command);
    }

    public final byte[] frame(String text) {
        byte[] payload = text.getBytes();
        // Four bytes beyond the text: the 0xFE start marker, the 0xFF end marker and two CRC
        // bytes. Example: <REQ__ALL></REQ__ALL> is 21 bytes, so the packet is 25, with 0xFE at 0,
        // the text at 1 to 21, 0xFF at 22 and the CRC at 23 and 24.
        byte[] packet = new byte[payload.length + 4];

        int index = 0;
        packet[index++] = ((byte) 0xFE);
        System.arraycopy(payload, 0, packet, index, payload.length);

        index = index + payload.length;
        packet[index++] = ((byte) 0xFF);

        // The CRC covers only the text, not the markers, and is written high byte first; any bits
        // above the low 16 are dropped.
        int crc = Crc16.crc16Ccitt(payload);
        packet[index++] = ((byte) ((crc >> 8) & 0xFF));
        packet[index] = ((byte) (crc & 0xFF));

        return packet;
    }

    /**
     * code is a number for each type, exposed through getCode; the command text does not use it.
     */
    public enum CommandType {
        GET_DEVICE_INFO(200),
        SET_RTC(300),
        GET_RTC(350),
        SET_UTC_OFFSET(500),
        GET_LOGS(100),
        SET_DAYLIGHT_SAVING(305),
        CLEAR_DATA_FLAG(400),
        UPDATE_REMINDER(600),
        ENABLE_REMINDER(601),
        DISABLE_REMINDER(602),
        GET_REMINDER(603),
        SET_LED_ON(1000),
        SET_LED_OFF(1001),
        GET_BATTERY_INFO(700),
        GET_DEVICE_ADDRESS(230);

        public final int code;

        CommandType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Requires timeZone to be set, as setDaylightSaving does. isForward selects the transition
     * into daylight time, which is the next transition while in standard time and the previous one
     * while in daylight time; the other flag value selects the opposite transition.
     */
    public final DaylightSavingInfo getDaylightSavingInfo(boolean isForward) {
        if (!timeZone.useDaylightTime()) {
            return new DaylightSavingInfo(0,0,0,0,false);
        }
        DateTimeZone dateTimeZone = DateTimeZone.forTimeZone(timeZone);
        boolean standardTime = dateTimeZone.isStandardOffset(System.currentTimeMillis());
        long transitions = standardTime ? dateTimeZone.nextTransition(System.currentTimeMillis())
                                        : dateTimeZone.previousTransition(System.currentTimeMillis());
        long oppositTransitions = standardTime ? dateTimeZone.previousTransition(System.currentTimeMillis())
                                               : dateTimeZone.nextTransition(System.currentTimeMillis());
        DateTime transition = isForward
                ? new DateTime(transitions).withZone(dateTimeZone)
                : new DateTime(oppositTransitions).withZone(dateTimeZone);

        // The condition holds exactly when the chosen transition is the upcoming one. Example: a
        // jump from 02:00 to 03:00 local reads as 03:00 at the transition instant but as 01:59:59
        // after the shift, and the minute rounding below turns that into hour 2.
        if (standardTime && isForward || !standardTime && !isForward) {
            // We subtract a small amount of time in order to trigger the transition softly
            transition = transition.minusMillis(transitionOffsetMillis);
        }

        Calendar transitionCalendar = Calendar.getInstance(timeZone);
        transitionCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        transitionCalendar.setTime(transition.toDate());
        // With Monday as the first day and one minimal day, week 1 is the week holding the 1st of
        // the month, however short that week is.
        transitionCalendar.setMinimalDaysInFirstWeek(1);

        int DSWeekInMonth = transitionCalendar.get(Calendar.WEEK_OF_MONTH);
        int DSDayOfWeek = transitionCalendar.get(Calendar.DAY_OF_WEEK);
        // Calendar.MONTH is zero-based, so January becomes 1.
        int DSMonthOfYear = transitionCalendar.get(Calendar.MONTH ) + 1;
        // Weeks 4 and above are all reported as 5.
        if (DSWeekInMonth >= 4) {
            DSWeekInMonth = 5;
        }
        // Calendar numbers Sunday 1 through Saturday 7; Saturday is remapped to 0, giving a range
        // of 0 to 6.
        if (DSDayOfWeek == 7) {
            DSDayOfWeek = 0;
        }

        int transitionHour = transition.getHourOfDay();
        // Any minute past the hour rounds up and seconds are ignored, so 23:30 becomes 24, which
        // is wrapped to 0 below.
        transitionHour += transition.getMinuteOfHour() > 0 ? 1 : 0;
        if (transitionHour == 24) {
            transitionHour = 0;
        }

        return new DaylightSavingInfo(DSMonthOfYear,DSDayOfWeek,DSWeekInMonth, transitionHour,true);
    }
}
