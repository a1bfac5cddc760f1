/*
 * JobService that holds a partial wake lock while it switches the ScanManager to foreground
 * scanning for 30 seconds, then back to background scanning. A one-shot RxJava timer drives the
 * end of the window and reports completion to the system. Jobs under both IDs are scheduled by
 * ScanJobScheduler.
 */
package com.ixrovik.smartchat.background;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.PowerManager;

import com.ixrovik.smartchat.comms.ScanManager;
import com.ixrovik.smartchat.logging.ApplicationLogManager;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class ScanJob extends JobService {

    /**
     * ScanJobScheduler uses this ID for the 15-minute job and the next one for the 50 ms job. It
     * cancels only this one.
     */
    public final static int DELAYED_JOB_ID = 0x1;
    public final static int IMMEDIATE_JOB_ID = 0x2;
    /**
     * in Milli second
     */
    public static int scanIntervalMillis = 5 * 60 * 1000; // 5 minutes


    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        ApplicationLogManager.debug("Started Scan Job");
        PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ScanJob");
        // The 30-second timeout releases the lock on its own even if neither callback below runs.
        wl.acquire(TimeUnit.SECONDS.toMillis(30));
        ApplicationLogManager.debug("Acquire wakelock for at most 30s");
        ScanManager.getInstance(getApplicationContext()).foregroundScan(getApplicationContext());

        // The timer emits once after 30 s and then completes, so normally the completion branch
        // runs: it returns to background scanning, reports no reschedule, and releases the lock.
        // The error branch instead asks the system to reschedule.
        Observable.timer(30, TimeUnit.SECONDS)
                .flatMap(timeout -> Observable.just(false))
                .subscribe((success) -> {},
                        (t) -> {
                            ScanManager.getInstance(getApplicationContext()).backgroundScan(getApplicationContext());
                            jobFinished(jobParameters, true);
                            ApplicationLogManager.debug("Release wakelock after sync");
                            if (wl.isHeld()) {
                                wl.release();
                            }
                        },
                        () -> {
                            ScanManager.getInstance(getApplicationContext()).backgroundScan(getApplicationContext());
                            jobFinished(jobParameters, false);
                            ApplicationLogManager.debug("Release wakelock after sync");
                            if (wl.isHeld()) {
                                wl.release();
                            }
                        });
        // Logged as soon as the timer is set up, about 30 s before the scan window actually ends.
        ApplicationLogManager.debug("Scan Job end");
        // Returning true tells the system that work continues after this method returns, so
        // jobFinished from a timer callback is what ends the job.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        ApplicationLogManager.debug("Scan Job Stopped");
        // False asks the system not to reschedule a job it stops early.
        return false;
    }


}
