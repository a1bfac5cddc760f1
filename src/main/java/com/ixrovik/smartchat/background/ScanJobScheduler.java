/*
 * Lazily created singleton that builds JobInfo requests for ScanJob and submits them to the system
 * JobScheduler. A flag picks one of two job IDs and timings. cancelScan removes only the delayed
 * job.
 */
package com.ixrovik.smartchat.background;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.ixrovik.smartchat.logging.ApplicationLogManager;

import java.util.concurrent.TimeUnit;

public class ScanJobScheduler {

    /**
     * volatile makes the fully constructed object visible to threads passing the unlocked first
     * check of the double-checked lock.
     */
    public static volatile ScanJobScheduler instance;
    public static final Object lock = new Object();
    public static JobScheduler jobScheduler;

    private ScanJobScheduler() {

    }

    public static ScanJobScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ScanJobScheduler();
                    // Set only on the first call, from the first caller's context. It is static
                    // and stays null until getInstance has run.
                    jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                }
            }
        }

        return instance;
    }


    public void scheduleScan(Context context, boolean repeat) {
        // Each mode has a fixed ID, so scheduling the same mode again replaces its pending job
        // rather than adding another.
        int jobId = repeat ? ScanJob.DELAYED_JOB_ID : ScanJob.IMMEDIATE_JOB_ID;
        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(context, ScanJob.class));
        if (repeat) {
            // Minimum latency and override deadline are both 15 minutes (900 000 ms), so the job
            // runs once at about the 15-minute mark. Neither idle nor charging is required. The
            // log prints 15 minutes as 900 seconds.
            builder.setMinimumLatency(TimeUnit.MINUTES.toMillis(15));
            builder.setOverrideDeadline(TimeUnit.MINUTES.toMillis(15));
            builder.setRequiresDeviceIdle(false);
            builder.setRequiresCharging(false);
            ApplicationLogManager.debug("Scheduled background scan to start in " +
                    TimeUnit.MINUTES.toSeconds(15) +  " seconds when the device is idle");

        } else {
            // Both limits are 50 ms, so the job starts almost at once, without waiting for other
            // conditions.
            builder.setMinimumLatency(50);
            builder.setOverrideDeadline(50);
            ApplicationLogManager.debug("Scheduled background scan to start in immediately when the device is idle");

        }

        jobScheduler.schedule(builder.build());
    }

    public void cancelScan() {
        // Only the delayed job is cancelled. A pending immediate job still runs.
        jobScheduler.cancel(ScanJob.DELAYED_JOB_ID);
    }


}
