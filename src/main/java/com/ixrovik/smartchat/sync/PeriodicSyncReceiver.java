package com.ixrovik.smartchat.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrovik.smartchat.logging.ApplicationLogManager;
import com.ixrovik.smartchat.services.JobSchedulerService;

/**
 * Receives the periodic sync alarm (and the wake from doze) and schedules the upload job.
 */
public class PeriodicSyncReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ApplicationLogManager.debug("PeriodicSyncReceiver schedule the upload job");
        JobSchedulerService.getInstance().scheduleJob();
    }
}
