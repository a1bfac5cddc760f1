/*
 * Uploads locally stored records that are not yet synced (medication logs, physiological logs,
 * device info and advertisements) to a remote API, and marks them synced when the server accepts
 * them. sync() runs up to four upload steps, one for each boolean flag, guarded by a static flag
 * that all instances share. Each step reads a batch from its store. An empty batch reports success
 * at once; otherwise the step enqueues an asynchronous Retrofit call and reports the result
 * through the optional SyncCallback. After an advertisement upload gets a response, the latest
 * stored advertisement for each paired device is looked up and passed to the advertisement store's
 * deleteSynced.
 */
package com.ixrovik.smartchat.garrira.sync.controller;

import android.content.Context;

import com.ixrovik.smartchat.BuildConfig;
import com.ixrovik.smartchat.comms.Constants;
import com.ixrovik.smartchat.logging.ApplicationLogManager;
import com.ixrovik.smartchat.remote.BasicApiService;
import com.garrira.model.Advertisement;
import com.garrira.model.MedicationLog;
import com.garrira.model.PhysiologicalLog;
import com.garrira.model.SmartInhalerDevice;
import com.garrira.model.SmartinhalerInfo;

import util.SmartchatPrefs;

import model.StoredAdvertisement;


import app.database.AdvertisementDao;
import app.database.AdvertisementRepository;
import app.database.DeviceInfoDao;
import app.database.DeviceInfoRepository;
import app.database.LogDataSource;
import app.database.MedicationLogRepository;
import app.database.PairedDeviceDao;
import app.database.PhysiologicalLogDao;
import app.database.PhysiologicalLogRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes part in the external sync contract through sync(); the nested SyncCallback below is a
 * separate interface that reports each step's result.
 */
public class SyncMedicationController implements app.sync2.SyncCallback {
    public final String TAG = "SyncMedicationController";

    /**
     * Each method is called once per step that runs. It gets true when the batch was empty or the
     * server returned a 2xx status, and false for any other status or a transport failure.
     */
    public interface SyncCallback {
        void onDeviceInfoSynced(boolean success);
        void onPhysiologicalLogsSynced(boolean success);
        void onMedicationLogsSynced(boolean success);
        void onAdvertisementsSynced(boolean success);
    }

    public final Context context;
    public final String apiKey;
    /**
     * Static, so one running sync() blocks sync() on every instance. It is cleared when sync()
     * returns, which is after the calls are enqueued, not after their responses arrive.
     */
    public static boolean syncInProgress = false;

    public MedicationLogRepository medicationLogStore;
    public PhysiologicalLogRepository physiologicalLogStore;
    public DeviceInfoRepository deviceInfoStore;
    public AdvertisementRepository advertisementStore;
    public PairedDeviceDao deviceRepository;

    public BasicApiService apiService;
    /**
     * May stay null; each step checks for null before it notifies.
     */
    public SyncCallback syncCallback;

    /**
     * Builds every store and the API service from the same Context.
     */
    public SyncMedicationController(Context context) {
        medicationLogStore = new LogDataSource(context);
        physiologicalLogStore = new PhysiologicalLogDao(context);
        deviceInfoStore = new DeviceInfoDao(context);
        advertisementStore = new AdvertisementDao(context);
        deviceRepository = new PairedDeviceDao(context);

        // Must run before the factory call below, which takes the key; the parameter is used
        // because this.context is assigned only after that call.
        apiKey = resolveApiKey(context);

        apiService = BasicApiService.Factory.create(apiKey,context);
        this.context = context;
    }

    /**
     * 获取所有已配对的设备
     * @return 返回设备列表
     */
    public List<SmartInhalerDevice> getPairedDevices(){
        List<SmartInhalerDevice> pairedDevices = deviceRepository.getAllPairedDevices();
        for (SmartInhalerDevice pairedDevice : pairedDevices) {
            // A device with no stored info keeps its current deviceClock; otherwise getRtc()
            // becomes the clock, read as epoch milliseconds by Date(long).
            SmartinhalerInfo deviceInfo = deviceInfoStore.findBySerial(pairedDevice.serialNumber);
            if (deviceInfo != null) {
                pairedDevice.deviceClock = new Date(deviceInfo.getRtc());
            }
        }
        return pairedDevices;
    }

    /**
     * Save a reference to the class implementing the SyncCallback interface, this is used for notifications
     * @param callback - Reference to class implementing SyncCallback
     */
    public void setSyncCallback(SyncCallback callback) {
        syncCallback = callback;
    }

    @Override
    public void sync(boolean bulkOnly, boolean foreground, boolean responseOnly, boolean background) {


        // This is to ensure the sync does not happen twice in parallel
        if (syncInProgress) {
            return;
        }

        syncInProgress = true;

        // A flag set to true skips one step: bulkOnly skips medication logs, foreground skips
        // physiological logs, responseOnly skips device info and background skips advertisements.
        // For example, sync(false, true, true, true) uploads only medication logs.
        if (!bulkOnly) {
            syncMedicationLogs();
        }

        if (!foreground) {
            syncPhysiologicalLogs();
        }

        if (!responseOnly) {
            syncDeviceInfo();
        }

        if (!background) {
            syncAdvertisements();
        }

        syncInProgress = false;
    }


    /**
     * Requires deviceClock to be non-null, because getTime() is called on it; returns whatever the
     * store finds for that serial and clock time, possibly null.
     */
    public final StoredAdvertisement buildAdvertisement(SmartInhalerDevice deviceAdvertisement){
        return advertisementStore.findLatestForSerial(
                deviceAdvertisement.serialNumber,
                deviceAdvertisement.deviceClock.getTime());
    }

    public final void syncAdvertisements() {
        // Unlike the other steps, this reads unsynced records with no size argument.
        final List<StoredAdvertisement> unsyncedAdvertisements  = advertisementStore.getUnsynced();
        final List<Advertisement> convertedAdvertisements = new ArrayList<>();
        // An empty batch reports success without a network call.
        if(unsyncedAdvertisements.size()==0){
            if(syncCallback!=null)
                syncCallback.onAdvertisementsSynced(true);
            return;
        }
        for (StoredAdvertisement unsyncedAdvertisement : unsyncedAdvertisements) {
            convertedAdvertisements.add(Advertisement.convertAdvertisement(unsyncedAdvertisement));
        }
        Call<ResponseBody> call = apiService.sendAdvertisements(convertedAdvertisements);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // Marks the range by passing the last record's id first and the first record's
                    // id second; the upload time is saved as UTC epoch milliseconds.
                    advertisementStore.markSynced(unsyncedAdvertisements.get(unsyncedAdvertisements.size()-1).getId(),
                            unsyncedAdvertisements.get(0).getId());
                    // Update last upload time
                    SmartchatPrefs.saveLastUploadTime(context, DateTime.now(DateTimeZone.UTC).getMillis());
                }
                if(syncCallback!=null) {
                    syncCallback.onAdvertisementsSynced(response.isSuccessful());
                }
                // Runs after any server response, successful or not, but not on a transport
                // failure.
                saveAdvertisements();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(syncCallback!=null) {
                    syncCallback.onAdvertisementsSynced(false);
                }
            }
        });
    }

    public final void syncDeviceInfo() {
        // Constants.DataSize is passed to the store, as in the two log steps.
        final List<SmartinhalerInfo> unsyncedDeviceInfo = deviceInfoStore.getUnsynced(Constants.DataSize);
        if(unsyncedDeviceInfo.size()==0){
            if(syncCallback!=null)
                syncCallback.onDeviceInfoSynced(true);
            return;
        }
        Call<ResponseBody> call = apiService.sendDeviceInfo(unsyncedDeviceInfo);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // Passes the first and last table ids of the uploaded batch as the range to
                    // mark.
                    deviceInfoStore.markSynced(unsyncedDeviceInfo.get(0).getDeviceInfoTableId(),
                            unsyncedDeviceInfo.get(unsyncedDeviceInfo.size()-1).getDeviceInfoTableId());
                }
                if(syncCallback!=null)
                    syncCallback.onDeviceInfoSynced(response.isSuccessful());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(syncCallback!=null)
                    syncCallback.onDeviceInfoSynced(false);
            }
        });
    }

    public final void syncMedicationLogs() {
        // Reads with Constants.DataSize and 0 as the arguments; the same DataSize is passed again
        // to markSynced below.
        final List<MedicationLog>  unsyncedMedicationLogs = medicationLogStore.getLogsSince(Constants.DataSize, 0);
        if(unsyncedMedicationLogs.size()==0){
            if(syncCallback!=null)
                syncCallback.onMedicationLogsSynced(true);
            return;
        }
        Call<ResponseBody> call = apiService.sendLogs(unsyncedMedicationLogs);

        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // Arguments are the first record's table id, Constants.DataSize and the last
                    // record's table id.
                    medicationLogStore.markSynced(unsyncedMedicationLogs.get(0).getMedicationLogTableId(),
                            Constants.DataSize, unsyncedMedicationLogs.get(unsyncedMedicationLogs.size()-1).getMedicationLogTableId());
                }
                if(syncCallback!=null)
                    syncCallback.onMedicationLogsSynced(response.isSuccessful());
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The throwable text is logged before the listener hears of the failure.
                ApplicationLogManager.debug("Error","BasicApiService sendLogs error : " + t.toString());
                if(syncCallback!=null)
                    syncCallback.onMedicationLogsSynced(false);
            }
        });
    }

    public final void syncPhysiologicalLogs(){
        final List<PhysiologicalLog> unsyncedPhysiologicalLogs = physiologicalLogStore.getUnsynced(Constants.DataSize);
        if(unsyncedPhysiologicalLogs.size()==0){
            if(syncCallback!=null)
                syncCallback.onPhysiologicalLogsSynced(true);
            return;
        }

        Call<ResponseBody> call = apiService.sendPhysiologicalLogs(unsyncedPhysiologicalLogs);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // Marks from the first to the last id of the uploaded batch.
                    physiologicalLogStore.markSynced(unsyncedPhysiologicalLogs.get(0).getId(),
                            unsyncedPhysiologicalLogs.get(unsyncedPhysiologicalLogs.size()-1).getId());
                }
                if(syncCallback!=null)
                    syncCallback.onPhysiologicalLogsSynced(response.isSuccessful());
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ApplicationLogManager.debug("",t.toString());
                if(syncCallback!=null)                syncCallback.onPhysiologicalLogsSynced(false);
            }
        });
    }

    /**
     * Devices whose advertisement lookup returns null are left out, so the list can be shorter
     * than the paired-device list or empty.
     */
    public final void saveAdvertisements(){
        List<SmartInhalerDevice> deviceAdvertisements = getPairedDevices();
        List<StoredAdvertisement> advertisements = new ArrayList<>();
        for(SmartInhalerDevice deviceAdvertisement : deviceAdvertisements){
            StoredAdvertisement advertisement = this.buildAdvertisement(deviceAdvertisement);
            if(advertisement!=null)
                advertisements.add(advertisement);
        }
        advertisementStore.deleteSynced(advertisements);
    }

    /**
     * Objects.equals tolerates a null server location, which falls through to the last branch.
     * Only "0007" selects the BuildConfig value; "DEMO" and every other location get the same
     * literal.
     */
    public final String resolveApiKey(Context context) {
        if (Objects.equals(SmartchatPrefs.getRegion(context).getServerLocation(), "0007"))
            return BuildConfig.SECONDARY_BASE_URL_AUTH_STRING;
        else if (Objects.equals(SmartchatPrefs.getRegion(context).getServerLocation(), "DEMO"))
            return "YOUR_API_AUTH_STRING";
        else
            return "YOUR_API_AUTH_STRING";
    }

}
