/*
 * Counts resumed activities through application lifecycle callbacks and uses that count to move
 * the ScanManager between foreground and background scanning. The ScanManager also serves as the
 * lifecycle listener, notified on every resume and pause. A pause that brings the count below 1
 * posts a delayed background-scan Runnable on the main looper. Any resume removes that Runnable
 * before it runs.
 */
package com.ixrovik.smartchat.background;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ixrovik.smartchat.comms.ScanManager;
import com.ixrovik.smartchat.logging.ApplicationLogManager;

/*
 * Switches the scan manager to background scanning a short delay after the last activity pauses,
 * and back to foreground scanning when an activity resumes.
 */
public class BackgroundPowerSaver implements Application.ActivityLifecycleCallbacks {

    /**
     * 2 × 1000 = 2000 ms between the last pause and the switch to background scanning.
     */
    public static final int DEFAULT_DELAY_MS = 2 * 1000; // 2 seconds

    /**
     * Bound to the main looper, so the post in onActivityPaused and the removal in
     * onActivityResumed act on the same queue.
     */
    public final Handler handler;
    public int delayMillis = DEFAULT_DELAY_MS;
    public int activityCount = 0;
    public final AppLifeCycleListener listener;
    public final ScanManager scanManager;
    /**
     * A single Runnable instance is kept because removeCallbacks only cancels a post when given
     * the same object.
     */
    public Runnable backgroundTask;

    /*
     * Constructor for BackgroundPowerSaver
     *
     * @param context Application context.
     */
    public BackgroundPowerSaver(Context context){
        ((Application)context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        this.scanManager = ScanManager.getInstance(context.getApplicationContext());
        this.listener = this.scanManager;
        // Signals background state right away, so the listener starts out backgrounded until the
        // first activity resumes.
        this.listener.onBackground(context);
        this.handler = new Handler(Looper.getMainLooper());
        // Captures the constructor's context but always scans with its application context.
        this.backgroundTask = () -> scanManager.backgroundScan(context.getApplicationContext());
    }


    /*
     * Constructor for BackgroundPowerSaver
     *
     * @param context Application context
     * @param delayMillis time delay in milisecond between app went into the background to when background scanning starts
     */
    public BackgroundPowerSaver(Context context, final int delayMillis){
        this(context);
        // Nothing is posted during construction, so this override takes effect before any pause
        // can schedule the task.
        this.delayMillis = delayMillis;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        activityCount++;
        // If pauses ever outnumber resumes, the count goes negative. For example, -1 rises to 0
        // here and is then reset to 1, so one resumed activity is always counted.
        if (activityCount < 1){
            ApplicationLogManager.debug("reset active activity count on resume.  It was " + activityCount);
            activityCount = 1;
        }
        ApplicationLogManager.debug("activity resumed: " + activity + " active activities: " + activityCount);
        this.listener.onForeground(activity.getApplicationContext());
        // Cancels a pending switch to background, so a pause followed by a resume within the delay
        // keeps foreground scanning without interruption.
        handler.removeCallbacks(backgroundTask);
        if (!scanManager.isForegroundScanning()) {
            scanManager.foregroundScan(activity.getApplicationContext());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.activityCount--;
        ApplicationLogManager.debug("activity paused: " + activity + " active activities: " + activityCount );
        // The listener is told it is in the background on every pause, even while other activities
        // remain resumed.
        this.listener.onBackground(activity.getApplicationContext());
        if (this.activityCount < 1) {
            ApplicationLogManager.debug("setting background mode");
            // For example, a count of 1 falls to 0 on pause, and backgroundScan runs 2000 ms later
            // unless a resume removes the task first.
            handler.postDelayed(backgroundTask, this.delayMillis);
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public interface AppLifeCycleListener {
        void onBackground(Context context);

        void onForeground(Context context);
    }
}
