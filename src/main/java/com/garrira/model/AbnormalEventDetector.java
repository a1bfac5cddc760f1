/*
 * Scans a time-sorted list of inhaler logs for rotation and medication patterns and turns selected
 * events into AbnormalLog copies. InsertAbnormalEvents walks a filtered list by index, looking up
 * to three events ahead, and the helpers test event types, 60-second gaps and closely repeated
 * medication. Several branches advance the index by hand, so the same events are not examined
 * twice. Only the new entries are returned, and the input list is left unchanged.
 */
package com.garrira.model;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class AbnormalEventDetector {
    private final static String TAG = "AbnormalEventDetector";

    /**
     * This value is added to the source logId to form the abnormal entry's id; for example, logId
     * 42 becomes 1000042.
     */
    public static int ABNORMAL_LOG_ID_PREFIX = 1000000;

    /**
     * set the threshold of the overuse medication event, in milliseconds
     */
    private static int MEDICATION_OVERUSE_THREADSHOLD = 3 * 1000;

    /*
     * logs input must be sorted (oldest to latest)
     */
    public static List<SmartInhalerLog> InsertAbnormalEvents(List<SmartInhalerLog> originLogs) {
        List<SmartInhalerLog> abnormalLogs = new ArrayList<>();
        DateTimeFormatter dateTimeFormat = DateTimeFormat.forPattern("yyMMddHHmmss");
        // This is a filtered copy that keeps the original order. From here on, i+1 to i+3 mean the
        // next rotation or medication events, and any other event types between them are ignored.
        List<SmartInhalerLog> logs = new ArrayList<>();
        // keep only rotation and medication events
        for (int i = 0; i < originLogs.size(); i++) {
            if (originLogs.get(i).eventId == LogType.RotateAnticlockwise.getValue() || originLogs.get(i).eventId == LogType.RotateClockwise.getValue() || originLogs.get(i).eventId == LogType.Medication.getValue()) {
                logs.add(originLogs.get(i));
            }
        }
        for (int i = 0; i < logs.size(); i++) {
            // Each pass needs events i, i+1 and i+2, so filtered lists with fewer than three
            // events return an empty result, and the last two events never start a pass.
            if (i + 2 >= logs.size()) {
                break;
            }
            if (!IsRotationEvent(logs.get(i))) {
                continue; // jump to the next log item
            }
            // A rotation at i forms a pair only when the next event is also a rotation no more
            // than 60 seconds later. Seconds are truncated, so 60,999 ms still counts. Without
            // such a partner, the final else flags the rotation at i by itself.
            if (IsRotationEvent(logs.get(i + 1)) && (int) ((logs.get(i + 1).logTime.getTime() - logs.get(i).logTime.getTime()) / 1000) <= 60) {
                // case: two rotation events at i and i + 1 within 60 seconds
                if (!IsMedicationEvent(logs.get(i + 2)) && (logs.size() <= i + 3 || !IsMedicationEvent(logs.get(i + 3)))) {
                    // case: no medication event follows the two rotation events
                    if (logs.get(i).eventId == LogType.RotateAnticlockwise.getValue() && logs.get(i + 1).eventId == LogType.RotateClockwise.getValue()
                            || logs.get(i).eventId == LogType.RotateClockwise.getValue() && logs.get(i + 1).eventId == LogType.RotateClockwise.getValue() && logs.get(i + 2).eventId == LogType.RotateAnticlockwise.getValue() &&
                                    (i > 1 && logs.get(i - 1).eventId == LogType.RotateAnticlockwise.getValue() || i > 2 && logs.get(i - 2).eventId == LogType.RotateAnticlockwise.getValue()) && IsWithin60Seconds(logs.get(i + 1), logs.get(i + 2)) ||
                            logs.get(i).eventId == LogType.RotateClockwise.getValue() && logs.get(i + 1).eventId == LogType.RotateAnticlockwise.getValue() && logs.get(i + 2).eventId == LogType.RotateClockwise.getValue() && IsWithin60Seconds(logs.get(i + 1), logs.get(i + 2)) ||
                            logs.get(i).eventId == LogType.RotateAnticlockwise.getValue() && logs.get(i + 1).eventId == LogType.RotateAnticlockwise.getValue() && logs.get(i + 2).eventId == LogType.RotateClockwise.getValue() && IsWithin60Seconds(logs.get(i + 1), logs.get(i + 2))
                    ) {
                        // The accepted patterns are: anticlockwise then clockwise; clockwise,
                        // clockwise, anticlockwise, with an anticlockwise event at i-1 (when i >
                        // 1) or at i-2 (when i > 2); clockwise, anticlockwise, clockwise; and
                        // anticlockwise, anticlockwise, clockwise. Every pattern except the first
                        // also needs the third event within 60 seconds of the second. For the
                        // first pattern, i stays put and event i+1 is flagged. For the others, i
                        // is bumped here, so the original i+2 is flagged. For example, at i=4 with
                        // clockwise, anticlockwise, clockwise, log 6 is flagged and i ends at 6.
                        if (logs.get(i).eventId != LogType.RotateAnticlockwise.getValue() || logs.get(i + 1).eventId != LogType.RotateClockwise.getValue()) {
                            i++;
                        }
                        LogAbnormalLog(abnormalLogs, logs.get(i + 1), dateTimeFormat);
                        i++;
                    } else {
                        // When no pattern matches, the second rotation of the pair is flagged. The
                        // continue skips the trailing check, so the next pass starts at the
                        // original i+2.
                        LogAbnormalLog(abnormalLogs, logs.get(i + 1), dateTimeFormat);
                        i++;
                        continue;
                    }
                } else {
                    // case: a medication event follows the two rotation events
                    if (IsOveruse(logs, i + 2)) {
                        if (logs.size() > i + 3 && IsMedicationEvent(logs.get(i + 3))) {
                            LogAbnormalLog(abnormalLogs, logs.get(i + 3), dateTimeFormat);
                        } else {
                            LogAbnormalLog(abnormalLogs, logs.get(i + 2), dateTimeFormat);
                        }
                    }
                    if (logs.size() > i + 3 && IsMedicationEvent(logs.get(i + 3))) {
                        i++;
                    }
                    // i ends on the last consumed event: i+3 when a medication sits there,
                    // otherwise i+2. The loop's own step then moves past it.
                    i += 2;
                }
                // skip the next rotation event unless it starts a new pair of different rotations
                if (logs.size() > i + 1 && IsRotationEvent(logs.get(i + 1)) && (int) ((logs.get(i + 1).logTime.getTime() - logs.get(i).logTime.getTime()) / 1000) <= 60
                        && !(logs.size() > i + 2 && IsRotationEvent(logs.get(i + 2)) && logs.get(i + 1).eventId != logs.get(i + 2).eventId && (int) ((logs.get(i + 2).logTime.getTime() - logs.get(i + 1).logTime.getTime()) / 1000) <= 60)) {
                    // The gap is measured from the event that i now points at, again in truncated
                    // whole seconds.
                    i++;
                }
            } else {
                // Reached when a rotation has no rotation partner within 60 seconds; that lone
                // rotation is flagged.
                LogAbnormalLog(abnormalLogs, logs.get(i), dateTimeFormat);
            }
        }
        return abnormalLogs;
    }

    private static boolean IsMedicationEvent(SmartInhalerLog log) {
        return log.eventId == LogType.Medication.getValue();
    }

    private static boolean IsWithin60Seconds(SmartInhalerLog startLog, SmartInhalerLog endLog) {
        // Gaps are truncated to whole seconds, so 60,999 ms gives true and 61,000 ms gives false.
        // A later start time gives a negative gap, which also returns true.
        return (int) ((endLog.logTime.getTime() - startLog.logTime.getTime()) / 1000) <= 60;
    }

    /**
     * Appends to the given list and returns that same list; the callers ignore the return value.
     */
    private static List<SmartInhalerLog> LogAbnormalLog(List<SmartInhalerLog> abnormalLogs, SmartInhalerLog log, DateTimeFormatter dateTimeFormat) {
        abnormalLogs.add(ConvertLogToAbnormalLog(log, dateTimeFormat));
        return abnormalLogs;
    }

    private static SmartInhalerLog ConvertLogToAbnormalLog(SmartInhalerLog log, DateTimeFormatter dateTimeFormat) {
        // The copy keeps the source's time, device, sync and offset fields, takes the AbnormalLog
        // event type, and passes 0 as the eighth constructor argument.
        int logId = ABNORMAL_LOG_ID_PREFIX + log.logId;
        return new SmartInhalerLog(log.logTime, LogType.AbnormalLog.getValue(), logId, log.isClockSet, log.isUtc, log.deviceSerialNumber, log.isSync, 0, log.utcOffsetRaw, log.backDate, log.flag);
    }

    private static int IndexOfNextLogEvent(List<SmartInhalerLog> logs, int eventId, int startIndex) {
        int i;
        // Searches only after startIndex. It returns the first index whose eventId matches, or -1
        // when none does, including when startIndex is the last index.
        for (i = startIndex + 1; i < logs.size(); i++) {
            if (logs.get(i).eventId == eventId) {
                break;
            }
        }
        return i >= logs.size() ? -1 : i;
    }

    // true if another medication event precedes the given one within the overuse threshold
    private static boolean IsOveruse(List<SmartInhalerLog> logs, int medicationIndex) {
        // Walks backward from the event before medicationIndex. Because the logs are sorted, the
        // first event more than MEDICATION_OVERUSE_THREADSHOLD ms older ends the search, and
        // rotations in between are passed over. For example, medications at 10,000 and 12,500 ms
        // are 2,500 ms apart and return true, while a gap of exactly 3,000 ms also counts.
        for (int i = medicationIndex - 1; i >= 0; i--) {
            if (logs.get(medicationIndex).logTime.getTime() - logs.get(i).logTime.getTime() > MEDICATION_OVERUSE_THREADSHOLD) {
                break;
            }
            if (IsMedicationEvent(logs.get(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean IsRotationEvent(SmartInhalerLog log) {
        return log.eventId == LogType.RotateAnticlockwise.getValue() || log.eventId == LogType.RotateClockwise.getValue();
    }
}
