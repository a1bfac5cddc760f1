/*
 * Runs a scheduled upload job that creates a SyncMedicationController, registers a callback and
 * starts the sync, then runs a license check. The job is left open when onStartJob returns true,
 * and it is closed only when the last of the four sync callbacks finds all four completion flags
 * set. If no network is available, the job returns at once without syncing.
 */
package com.ixrovik.smartchat.sync;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.ixrovik.smartchat.licensing.LicenseChecker;
import com.ixrovik.smartchat.logging.ApplicationLogManager;
import com.ixrovik.smartchat.garrira.sync.controller.SyncMedicationController;

import sync.NetworkUtils;

public class SiliveUploadJobService extends JobService {
    public static final String LOG_TAG = SiliveUploadJobService.class.getSimpleName();

    /**
     * These four completion flags start false and are set only by the callbacks; nothing in this
     * class ever resets them.
     */
    public boolean deviceLogSynced = false;

    public boolean physiologicalLogSynced = false;

    public boolean deviceInfoSynced = false;

    public boolean advertisementSynced = false;

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        ApplicationLogManager.debug(LOG_TAG, "onStartJob: SiliveUploadJobService");
        // Returning false tells JobScheduler that no work is pending, so jobFinished must not be
        // called for this run.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ApplicationLogManager.info("Upload job skipped as no internet connection detected.");
            return false;
        }

        SyncMedicationController aynCtrl = new SyncMedicationController(getApplicationContext());
        // The job is finished once all four sync stages have reported back
        aynCtrl.setSyncCallback(new SyncMedicationController.SyncCallback() {

            @Override
            public void onDeviceInfoSynced(boolean status) {
                ApplicationLogManager.debug(getLogTag(), "onDeviceInfoSynced: end");
                deviceInfoSynced=true;
                // This check works whatever order the callbacks arrive in. For example, if they
                // arrive as info, physiological, medication and then advertisement, only the
                // advertisement callback sees all four flags true and finishes the job.
                if (deviceLogSynced && physiologicalLogSynced &&  deviceInfoSynced && advertisementSynced) {
                    // Passing false to jobFinished means the job is not rescheduled, even though
                    // the status argument of each callback is ignored.
                    jobFinished(jobParameters, false);
                    ApplicationLogManager.debug(LOG_TAG, "onDeviceLogSynced: end jobFinished");
                }
            }

            @Override
            public void onPhysiologicalLogsSynced(boolean status) {
                ApplicationLogManager.debug(getLogTag(), "onDeviceLogSynced: end");
                physiologicalLogSynced=true;
                if (deviceLogSynced && physiologicalLogSynced &&  deviceInfoSynced && advertisementSynced) {
                    jobFinished(jobParameters, false);
                    ApplicationLogManager.debug(LOG_TAG, "onDevicePhysiologicalLogSynced: end jobFinished");
                }
            }

            // Completion of the medication logs is recorded in deviceLogSynced; this class has no
            // separate medication flag.
            @Override
            public void onMedicationLogsSynced(boolean status) {
                ApplicationLogManager.debug(getLogTag(), "onDeviceLogSynced: end");
                deviceLogSynced=true;
                if (deviceLogSynced && physiologicalLogSynced &&  deviceInfoSynced && advertisementSynced) {
                    jobFinished(jobParameters, false);
                    ApplicationLogManager.debug(LOG_TAG, "onDeviceLogSynced: end jobFinished");
                }
            }

            @Override
            public void onAdvertisementsSynced(boolean status) {
                ApplicationLogManager.debug(getLogTag(), "onAdvertisementSynced: end");
                advertisementSynced=true;
                if (deviceLogSynced && physiologicalLogSynced &&  deviceInfoSynced && advertisementSynced) {
                    jobFinished(jobParameters, false);
                    ApplicationLogManager.debug(LOG_TAG, "onAdvertisementSynced: end jobFinished");
                }
            }
        });

        // The current flag values are passed into sync.
        aynCtrl.sync(deviceLogSynced, physiologicalLogSynced, deviceInfoSynced, advertisementSynced);

        // The license check starts right after sync is called rather than waiting for the
        // callbacks.
        LicenseChecker licenseChecker = LicenseChecker.createDefault();
        licenseChecker.checkLicense(getApplicationContext());
        ApplicationLogManager.debug(LOG_TAG, "onStartJob: SiliveUploadJobService Done");
        // Returning true keeps the job open until a callback calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        ApplicationLogManager.debug(LOG_TAG, "onStopJob");
        // Returning false asks JobScheduler not to reschedule the job after it is stopped.
        return false;
    }

    public static String getLogTag() {
        return LOG_TAG;
    }
}
