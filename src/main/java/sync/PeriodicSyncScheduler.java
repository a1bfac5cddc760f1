package sync;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.os.SystemClock;

import com.ixrovik.smartchat.comms.SmartChat;
import com.ixrovik.smartchat.logging.ApplicationLogManager;
import com.ixrovik.smartchat.sync.PeriodicSyncReceiver;

public class PeriodicSyncScheduler {

    /**
     * Together with the PeriodicSyncReceiver intent, this request code identifies the alarm's
     * PendingIntent. Lookup and scheduling must use the same pair to match.
     */
    public final static int REQUEST_CODE = 1;
    /**
     * 1000 * 60 * 30 = 1,800,000 ms.
     */
    public final static int SYNC_INTERVAL_MILLIS = 1000 * 60 * 30; // 30 minutes
    public static String TAG = "PeriodicSyncTaskManager";
    private static boolean dozeReceiverRegistered = false;

    public static String getTag() {
        return TAG;
    }

    public static Context getContext() {
        return SmartChat.CONTEXT;
    }

    public static boolean isAlarmScheduled() {
        // FLAG_NO_CREATE returns null instead of creating, so a non-null result means a matching
        // PendingIntent already exists.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), REQUEST_CODE,
                new Intent(getContext(), PeriodicSyncReceiver.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

        return (pendingIntent != null);
    }

    public static void scheduleAlarm() {

        // prepare the pending intent
        Intent intent = new Intent(getContext(), PeriodicSyncReceiver.class);
        // FLAG_UPDATE_CURRENT reuses any existing PendingIntent with this request code, so it is
        // the same one isAlarmScheduled finds.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), REQUEST_CODE,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE | 2);

        // schedule next alarm
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        ApplicationLogManager.debug(getTag(), "scheduledTaskToAwakeCpu");

        // first run one minute from now, then every SYNC_INTERVAL_MILLIS
        alarmManager.setRepeating(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 60000L,
                SYNC_INTERVAL_MILLIS, pendingIntent);

        // Listen for Doze Mode changes so that a sync runs when the device leaves idle mode
        IntentFilter dozeModeFilter = new IntentFilter();
        // This broadcast fires both on entering and on leaving idle, so the handler has to check
        // which one happened.
        dozeModeFilter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);

        // Each call registers another receiver on the context, so this method should only run
        // through ensureScheduled, when no alarm or no receiver in this process exists.
        getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (powerManager != null) {
                    // Only handle this if we're *not* in doze mode
                    if (!powerManager.isDeviceIdleMode()) {
                        ApplicationLogManager.debug(getTag(), "Waking up from doze for maintenance window. Uploading any new results...");
                        // Runs the sync receiver directly, handing it the doze broadcast intent.
                        new PeriodicSyncReceiver().onReceive(context, intent);
                    } else {
                        ApplicationLogManager.debug(getTag(), "Re-entering doze mode");
                    }
                }
            }
        }, dozeModeFilter);
        dozeReceiverRegistered = true;
    }

    /**
     * Schedules only when no matching PendingIntent exists or this process has no doze receiver yet,
     * so repeated calls do not stack alarms or receivers.
     */
    public static void ensureScheduled() {
        boolean isScheduled = isAlarmScheduled();
        if (isScheduled && dozeReceiverRegistered) {
            ApplicationLogManager.debug(getTag(), "hasPeriodicSyncTaskSchedulerBeenSet: alarm already set.");
        } else {
            ApplicationLogManager.debug(getTag(), "scheduledTaskToSyncPeriodically: schedule new alarm.");
            scheduleAlarm();
        }
    }

}
