/*
 * Runs a one-off upload from an IntentService: if the network is up, it starts a sync with all
 * four flags false and then runs the license check. No callback is registered, so this code does
 * not wait for the sync to complete.
 */
package com.ixrovik.smartchat.sync;

import android.app.IntentService;
import android.content.Intent;

import com.ixrovik.smartchat.licensing.LicenseChecker;
import com.ixrovik.smartchat.logging.ApplicationLogManager;
import com.ixrovik.smartchat.garrira.sync.controller.SyncMedicationController;

import sync.NetworkUtils;

public class SiliveUploadService extends IntentService {

    public SiliveUploadService() {
        super("SiliveUploadService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ApplicationLogManager.info("Upload service skipped as no internet connection detected.");
            return;
        }
        SyncMedicationController aynCtrl = new SyncMedicationController(getApplicationContext());
        // All four flags are fixed at false here, whereas the job service passes its own instance
        // fields.
        aynCtrl.sync(false,false,false,false);
        LicenseChecker licenseChecker = LicenseChecker.createDefault();
        licenseChecker.checkLicense(getApplicationContext());
    }
}
