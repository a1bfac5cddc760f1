/*
 * Switches scanning between foreground and background modes in response to app lifecycle callbacks
 * from BackgroundPowerSaver. It coordinates three parts: the SimpleChat scanner, the SmartChat
 * listener and a periodic job from ScanJobScheduler. onBackground records that the app has left
 * the foreground and schedules the periodic job when scanJobsEnabled is set. onForeground records
 * the return and cancels that job. The isForeground flag set by these callbacks lets
 * backgroundScan skip the switch while the app is visible and the SimpleChat scanner is running.
 */
package com.ixrovik.smartchat.comms;

import android.content.Context;

import com.ixrovik.smartchat.background.BackgroundPowerSaver;
import com.ixrovik.smartchat.background.ScanJobScheduler;
import com.ixrovik.smartchat.logging.ApplicationLogManager;
import com.ixrovik.smartchat.simplechat.SimpleChat;

public class ScanManager implements BackgroundPowerSaver.AppLifeCycleListener {
    /**
     * Created lazily by getInstance; once it exists, the context passed to later getInstance calls
     * is ignored.
     */
    public static ScanManager instance = null;
    public static final String LOG_TAG = "Scan Manager";
    /**
     * Written only by the lifecycle callbacks, so it reads false until onForeground first runs.
     */
    public boolean isForeground;
    /**
     * Gates scheduling in onBackground; it starts false and disableScanJobs clears it.
     */
    public boolean scanJobsEnabled;
    public ScanJobScheduler scanJobScheduler;

    public ScanManager(Context context) {
        scanJobScheduler = ScanJobScheduler.getInstance(context);
    }

    public static ScanManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScanManager(context);
        }
        return instance;
    }

    // Switches to background scanning unless the app is already scanning in the foreground
    public void backgroundScan(Context context) {
        // Both conditions must hold to skip: a foreground app whose SimpleChat scanner is stopped
        // still falls through and switches to background scanning.
        if (isForeground && isForegroundScanning()) {
            ApplicationLogManager.debug("Skip to turn into background scanning due to app is already in foreground");
            return;
        }
        ApplicationLogManager.warn("Turn into background scanning");
        SimpleChat.instance.startBackgroundScan(context);
        SmartChat.getInstance().cancelListen();
    }

    // Cancels a scan job
    public void cancelScanJob() {
        ApplicationLogManager.debug("Canceling the periodic scanjob");
        scanJobScheduler.cancelScan();
    }

    public void disableScanJobs() {
        ApplicationLogManager.debug("ScanManager scan jobs disabled");
        scanJobsEnabled = false;
    }

    public void foregroundScan(Context context) {
        ApplicationLogManager.debug("Foreground scanning");
        // Listening resumes before the foreground scan starts, the reverse of backgroundScan,
        // which cancels listening after starting its scan.
        SmartChat.getInstance().listen();
        SimpleChat.instance.startForegroundScan();
    }

    public boolean isForegroundScanning() {
        // True whenever SimpleChat does not report itself stopped; like the scan methods, this
        // needs SimpleChat.instance to be set.
        return !(SimpleChat.instance.isStopped());
    }

    @Override
    public void onBackground(Context context) {
        isForeground = false;
        if (scanJobsEnabled) {
            scheduleScanJob(context);
        }
    }

    // Notification when app returns to foreground

    @Override
    public void onForeground(Context context) {
        isForeground = true;
        // Cancels whether or not a job was scheduled, so the job set up by an earlier onBackground
        // is dropped while the app is visible.
        cancelScanJob();
    }

    // Schedules the periodic scan job

    public void scheduleScanJob(Context context) {
        ApplicationLogManager.debug("Scheduling the periodic scanjob");
        scanJobScheduler.scheduleScan(context, true);
    }

}
