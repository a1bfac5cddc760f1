/*
 * Runs on each periodic alarm broadcast. It keeps the CPU awake, starts a foreground scan and
 * reschedules the next alarm. After 60 seconds it switches to a background scan and lets go of the
 * wake lock.
 */
package com.ixrovik.smartchat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.ixrovik.smartchat.background.PeriodicAlarmManager;
import com.ixrovik.smartchat.comms.ScanManager;
import com.ixrovik.smartchat.logging.ApplicationLogManager;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class PeriodicAlarmReceiver extends BroadcastReceiver {

    public static Intent createIntent(Context context){
        return new Intent(context, PeriodicAlarmReceiver.class);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ApplicationLogManager.debug("PeriodicAlarmReceiver schedule an immediate job to scan");

        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakelock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PeriodicAlarmReceiver");
        // The timeout releases the lock by itself after 60 s even if the cleanup below never runs.
        wakelock.acquire(60*1000L);  // wake lock for 60s

        ApplicationLogManager.debug("Acquire wakelock for at most 60s");

        ScanManager.getInstance(context).foregroundScan(context);
        // Rescheduling here chains the alarms, so each delivery sets up the next one.
        PeriodicAlarmManager.getInstance(context).scheduleDefaultAlarm();
        // The timer emits once after 60 s and then completes. The onNext handler does nothing, and
        // the same cleanup runs from both the error and the completion handler.
        Observable.timer(60, TimeUnit.SECONDS).flatMap(aLong -> Observable.just(false)).subscribe(ignored -> {
        }, throwable -> {
            ScanManager.getInstance(context).backgroundScan(context);
            ApplicationLogManager.debug("Release wakelock after sync");
            // The check is needed because the timed acquire may already have released the lock
            // when the 60 s ran out, and release() on a lock that is not held would throw.
            if (wakelock.isHeld()) {
                wakelock.release();
            }
        }, () -> {
            ScanManager.getInstance(context).backgroundScan(context);
            ApplicationLogManager.debug("Release wakelock after sync");
            if (wakelock.isHeld()) {
                wakelock.release();
            }
        });
    }
}
