/*
 * Holds one PendingIntent aimed at PeriodicAlarmReceiver and schedules it through AlarmManager. It
 * supports either a one-shot alarm 15 minutes ahead or an exact wake-up alarm early the next day.
 * cancelAlarms removes the alarm tied to that stored intent.
 */
package com.ixrovik.smartchat.background;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ixrovik.smartchat.logging.ApplicationLogManager;
import com.ixrovik.smartchat.receiver.PeriodicAlarmReceiver;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.Duration;

public class PeriodicAlarmManager {
    /**
     * Request code that, together with the intent, identifies the broadcast PendingIntent. Reusing
     * it yields the same PendingIntent, so a new schedule replaces an earlier alarm for it.
     */
    public static final int REQUEST_CODE = 2;

    public final AlarmManager alarmManager;
    public final PendingIntent pendingIntent;
    public final Context context;
    /**
     * Filled by the first getInstance call. Later calls ignore their context argument and keep the
     * first one.
     */
    public static PeriodicAlarmManager instance;

    public PeriodicAlarmManager(Context context) {
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.context = context;
        Intent intent = PeriodicAlarmReceiver.createIntent(context);
        // FLAG_UPDATE_CURRENT refreshes an existing matching PendingIntent rather than creating a
        // second one. FLAG_IMMUTABLE prevents the receiver from altering its contents.
        this.pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE );
    }

    public static PeriodicAlarmManager getInstance(Context context) {
        if (instance == null) {
            instance = new PeriodicAlarmManager(context);
        }
        return instance;
    }

    public void scheduleDefaultAlarm() {
        // The default schedule is the daily alarm using this object's own PendingIntent.
        scheduleDailyAlarm(pendingIntent);
    }

    /**
     * A one-shot alarm, not a repeating one: it fires once, 15 × 60 000 = 900 000 ms after the
     * current wall-clock time.
     */
    public final void scheduleRepeatingAlarm(PendingIntent pendingIntent) {
        int interval = 15;
        long intervalMillis = DateTimeUtils.getDurationMillis(Duration.standardMinutes(interval));

        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + intervalMillis, pendingIntent);
    }

    /*
    * Schedules an exact alarm for 00:15 on the next day using AlarmManager service.
    */
    public final void scheduleDailyAlarm(PendingIntent pendingIntent) {

        // plusDays(1) is applied before the time is set, so today's 00:15 is always skipped. At
        // 23:59 the alarm is about 16 minutes away, while at 00:05 it is about 24 hours away.
        // Milliseconds are not zeroed and carry over from now.
        DateTime runtime = DateTime.now()
                .plusDays(1)
                .withHourOfDay(0)
                .withMinuteOfHour(15)
                .withSecondOfMinute(0);

        ApplicationLogManager.debug("initPeriodicAlarm at 24hour interval");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 (S) on, exact alarms need permission. Without it, this logs and
            // returns with no alarm scheduled.
            if (alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, runtime.getMillis(), pendingIntent);
            } else {
                ApplicationLogManager.error("Cancel periodic alarms");
                return;
            }
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, runtime.getMillis(), pendingIntent);
        }

    }

    /*
    * Cancels the scheduled alarm.
     */
    public void cancelAlarms() {
        ApplicationLogManager.debug("Cancel periodic alarms");
        // Only alarms set with this stored PendingIntent are cancelled. Alarms set with other
        // PendingIntents passed to the schedule methods remain.
        alarmManager.cancel(this.pendingIntent);
    }

}
