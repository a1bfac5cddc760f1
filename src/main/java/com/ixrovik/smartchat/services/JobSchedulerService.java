/*
 * Schedules one upload job with the Android JobScheduler, using the application context held in
 * SmartChat. The system scheduler is fetched on the first successful scheduleJob call and kept on
 * the shared instance, so getPendingJobs returns null until then.
 */
package com.ixrovik.smartchat.services;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.ixrovik.smartchat.comms.SmartChat;
import com.ixrovik.smartchat.logging.ApplicationLogManager;
import com.ixrovik.smartchat.sync.SiliveUploadJobService;

import java.util.List;

public class JobSchedulerService {

    /**
     * JobScheduler replaces any pending job that has the same id, so calling scheduleJob again
     * replaces the queued upload rather than adding a second one.
     */
    public static final int JOB_SILIVE_UPLOAD_ID = 3;

    public JobScheduler jobScheduler;
    public static JobSchedulerService instance;

    public static JobSchedulerService getInstance() {
        if(instance == null){
            instance = new JobSchedulerService();
        }

        return instance;
    }

    public List<JobInfo> getPendingJobs(){

        if(jobScheduler == null){
            return null;
        }

        return jobScheduler.getAllPendingJobs();
    }

    public void scheduleJob(){
        if(SmartChat.CONTEXT == null){
            ApplicationLogManager.warn("Unable to schedule job without Application Context");
            return;
        }

        if(jobScheduler == null) {
            jobScheduler = (JobScheduler) SmartChat.CONTEXT.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        }

        // A zero minimum latency with a 1000 ms override deadline lets the job start at once and
        // forces it to run within about a second.
        JobInfo siliveUploadJob = new JobInfo.Builder(JOB_SILIVE_UPLOAD_ID, new ComponentName(SmartChat.CONTEXT,
                SiliveUploadJobService.class))
                     .setMinimumLatency(0)
                     .setOverrideDeadline(1000)
                     .build();

        jobScheduler.schedule(siliveUploadJob);
    }

}
