/*
 * Singleton facade that host apps use to set up and drive the inhaler communication layer,
 * forwarding most calls to the static SmartChatInterface and its DataManager. init builds a
 * License from the key and checks the SDK version, plants a Timber tree for the chosen log level
 * and creates a per-install instance ID on first run. It then calls initialize, which stores the
 * context, creates the DataManager, registers the CommandQueue as an observer, installs and starts
 * the BLE interface, and re-saves a verified region. The class is also the Observable that
 * SmartChatInterface.postNotification broadcasts through, and it keeps its own observer list in
 * step with the base class to block duplicates. Most other methods need init to have run, since
 * they dereference smartChatInterface, CONTEXT or dataManager.
 */
package com.ixrovik.smartchat.comms;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.usb.UsbDevice;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import app.device.CallbackTask;
import app.device.CheckResult;

import model.StoredAdvertisement;

import com.ixrovik.smartchat.BuildConfig;
import com.ixrovik.smartchat.data.ApplicationState;
import com.ixrovik.smartchat.exceptions.LicenseVerificationException;
import com.ixrovik.smartchat.licensing.LicenseChecker;
import com.ixrovik.smartchat.logging.ApplicationLogManager;
import com.ixrovik.smartchat.simplechat.SimpleChat;
import com.garrira.model.Region;
import com.garrira.model.SmartInhalerDevice;
import com.garrira.model.SmartInhalerLog;
import com.garrira.model.SmartinhalerReminder;

import license.License;
import license.LicenseConstants;

import logging.ErrorTree;
import logging.InfoTree;
import logging.WarningTree;

import sync.PeriodicSyncScheduler;

import app.sync.DataManager;

import util.SmartchatPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.LocalDateTime;

import timber.log.Timber;

/**
 * The SmartChat API interface
 * This is a singleton class
 */

public class SmartChat extends Observable {

    /**
     * The log tag
     */
    public static final String LOG_TAG = "Smart Chat";

    /**
     * The active interface implementation
     */
    public static SmartChatInterface smartChatInterface;

    /**
     * Null until initInterface runs.
     */
    public static SmartChatInterface getSmartChatInterface() {
        return smartChatInterface;
    }

    /**
     * A reference to the global context
     */
    public static Context CONTEXT = null;
    // The activity context from the current service
    public static Context APPSERVICECONTEXT = null;

    /**
     * Built-in regions, returned by getAvailableRegions when the build config lists no codes;
     * REGION_DEFAULT is also the fallback in verifyCurrentRegion.
     */
    public static final Region REGION_DEFAULT = new Region("DEFAULT");
    public static final Region REGION_AU = new Region("AU");
    public static final Region REGION_US = new Region("US");
    public static final Region REGION_UK = new Region("UK");
    public static final Region REGION_HK = new Region("HK");
    public static final Region REGION_SG = new Region("SG");
    public static final Region REGION_DEMO = new Region("DEMO");



    /**
     * Whether this class has been initialized
     */
    public boolean initialized = false;
    /**
     * Mirrors the Observable's registrations so addObserver and deleteObserver can detect an
     * observer already present, comparing by identity (==) rather than equals.
     */
    public final List<Observer> observers = Collections.synchronizedList(new ArrayList<Observer>());
    /**
     * The same queue is registered as an observer in initialize and handed to the interface by
     * initInterface, so notifications and enqueued commands meet in one object.
     */
    public final CommandQueue commandManager = new CommandQueue();
    public UsbDevice usbDevice;
    public DataManager dataManager;
    public final List<SmartInhalerDevice> devices = new ArrayList<SmartInhalerDevice>();
    public final List<SmartInhalerDevice> pairedDevices = new ArrayList<SmartInhalerDevice>();

    /**
     * Created when the class loads, so getInstance never returns null, even before init.
     */
    @Deprecated
    public static final SmartChat INSTANCE = new SmartChat();


    public static SmartChat getInstance() {
        return INSTANCE;
    }

    public static String[] getRequiredRuntimePermissions(Context context) {
        String[] requiredPermissions = {};
        // The result is whatever SimpleChat reports for this context; the empty initializer is
        // always replaced.
        requiredPermissions = SimpleChat.getInstance(context).getRequiredPermissions(context);
        return requiredPermissions;
    }

    /**
     * An observer is added to both the list and the base Observable only if that same object is
     * not already listed. Example: adding commandManager twice leaves one registration, so each
     * notification reaches it once.
     */
    @Override
    public void addObserver(Observer o){
        //Ensure main observer isn't double added
        if (this.observers.size() != 0) {
            boolean alreadyAdded = false;
            for (Observer observer : this.observers) {
                if (o == observer) {
                    alreadyAdded = true;
                    ApplicationLogManager.debug("Observer already added, skipping");
                    break;
                }
            }
            if (!alreadyAdded) {
                this.observers.add(o);
                super.addObserver(o);
            }
        }else{
            super.addObserver(o);
            this.observers.add(o);
        }
    }

    public final void setAppServiceContext(Context context) {
        // Only the first context is kept
        if (APPSERVICECONTEXT == null) {
            APPSERVICECONTEXT = context;
        }
    }

    /**
     * Unlike cancelListen, there is no null check, so calling this before initInterface throws
     * NullPointerException.
     */
    public void cancelDiscovery() {
        smartChatInterface.cancelDiscovery();
    }

    public void cancelListen() {
        if (smartChatInterface != null) {
            smartChatInterface.cancelListen();
        }
    }

    public void cancelPendingReminder(String serialNumber) {
        SmartChatInterface.getInstance().cancelPendingReminder(serialNumber);
    }

    @Override
    public void deleteObserver(Observer o) {
        // Observers not in the list are ignored; a listed one is removed from both the list and
        // the base Observable to keep them matched.
        boolean found = false;
        for (Observer observer: observers) {
            if (o == observer) {
                found = true;
                break;
            }
        }
        if (found) {
            observers.remove(o);
            super.deleteObserver(o);
        }
    }

    //method to start device discovery

    public void discover() {
        // Setting SCAN first posts a STATE_CHANGE notification before scanning starts; this goes
        // through the static SmartChatInterface.instance, a separate field from
        // smartChatInterface.
        SmartChatInterface.getInstance().setApplicationState(ApplicationState.SCAN, LOG_TAG);
        smartChatInterface.startScan();

    }

    public Region[] getAvailableRegions() {
        // Codes from the build configuration take priority; otherwise all seven built-in regions
        // are offered.
        if (BuildConfig.AVAILABLE_REGION_CODES != null) {
            return Region.arrayFromCodes(BuildConfig.AVAILABLE_REGION_CODES);
        }
        return new Region[]{
                REGION_DEFAULT,
                REGION_AU,
                REGION_US,
                REGION_UK,
                REGION_HK,
                REGION_SG,
                REGION_DEMO
        };
    }

    public Region getCurrentRegion() {
        // Reads through CONTEXT, which stays null until initialize runs.
        return SmartchatPrefs.getRegion(CONTEXT);
    }

    @Deprecated
    public SmartinhalerReminder getCurrentReminder(String serialNumber) {
        return getReminderForDevice(serialNumber);
    }

    @Deprecated
    public List<SmartInhalerLog> getLogData(String serialNumber, int startLogEntry, int maximumLogsToTransfer, boolean forceRefresh) {
        return getLogsForDevice(serialNumber, startLogEntry, maximumLogsToTransfer, forceRefresh);
    }

    public List<SmartInhalerLog> getLogsForDevice(String serialNumber, int startLogEntry, int maximumLogsToTransfer, boolean forceRefresh) {
        return smartChatInterface.getLogData(serialNumber, startLogEntry, maximumLogsToTransfer, forceRefresh);
    }

    @Deprecated
    public Set<String> getPairedDeviceAddresses() {
        return smartChatInterface.getPairedDeviceAddresses();
    }

    public List<SmartInhalerDevice> getPairedDevices() {
        return smartChatInterface.getPairedDevices();
    }


    public List<SmartInhalerLog> getPhysioParamLogsForDevice(String serialNumber, int startLogEntry, int maximumLogsToTransfer, boolean useCache) {
        return smartChatInterface.getPhysioParamLogsForDevice(serialNumber, startLogEntry, maximumLogsToTransfer, useCache);
    }

    public String getVersion() {
        // Must match the string passed to license.checkSdkVersion in init; change both together.
        return "8.3.11";
    }

    public Region getRegion() {
        return getCurrentRegion();
    }

    public SmartinhalerReminder getReminderForDevice(String serialNumber) {

        return SmartChatInterface.getInstance().getCurrentReminder(serialNumber);
    }

    /**
     * Initialize the smart chat object with a CONTEXT.  Must be called before any other methods.
     * Defaults to info-level logging.
     *
     * @param context The context to initialize with.  Must be the application context.
     * @return An array of Strings containing the run time permissions required to be checked
     */
    public String[] init(Context context, String licenseKey) throws LicenseVerificationException {
        return init(context, licenseKey, LogLevel.INFO);
    }

    public String[] init(Context context, String licenseKey, LogLevel logLevel) throws LicenseVerificationException {
        // Runs ahead of the initialized check, so every init call, including repeated ones, builds
        // the License and checks the SDK version again.
        License license = new License(licenseKey, LicenseConstants.publicKeyPem);
        license.checkSdkVersion("8.3.11");

        // NONE matches no case, so no Timber tree is planted for it; ERROR is the last case, so it
        // needs no break.
        switch (logLevel) {
            case INFO:
                Timber.plant(new InfoTree());
                break;
            case WARNING:
                Timber.plant(new WarningTree());
                break;
            case ERROR:
                Timber.plant(new ErrorTree());
        }

        if (!initialized) {
            // The instance ID ("Android" followed by a random UUID) and the Android ID are stored
            // only when no instance ID exists yet, so later runs keep the first pair.
            if (TextUtils.isEmpty(SmartchatPrefs.getInstanceId(context))) {
                final String instanceId = "Android" + UUID.randomUUID().toString();
                SmartchatPrefs.saveInstanceId(context, instanceId);

                String androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                SmartchatPrefs.saveAndroidId(context, androidId);
            }
            initialize(context);
        } else {
            ApplicationLogManager.debug("Warning: Already initialized, this should only be called once.");
        }
        // Saving and checking the license run on every init call, after initialization, whether or
        // not it had already happened.
        LicenseChecker licenseChecker = LicenseChecker.createDefault();
        licenseChecker.saveLicense(licenseKey);
        licenseChecker.checkLicense(context);

        return getRequiredRuntimePermissions(context);
    }

    public final void initialize(Context context) {
        // Order matters here: CONTEXT must be set before setRegion writes preferences through it,
        // and dataManager must exist before initInterface passes it to configure.
        if (!initialized) {
            CONTEXT = context;
            dataManager = new DataManager();
            getInstance().addObserver(commandManager);
            initInterface();
            initialized = true;
            // Re-saves the stored region, or the default one when the stored code is not among
            // the available regions.
            setRegion(verifyCurrentRegion().getRegionCode());
            LocalDateTime timeNow = new LocalDateTime();
            PeriodicSyncScheduler.ensureScheduled();
        } else {
            ApplicationLogManager.debug("Warning: Already initialized, this should only be called once.");
        }
    }

    public final void initInterface() {
        // A second call keeps the existing interface, so it stays configured with the DataManager
        // and queue from the first call.
        if (smartChatInterface != null) {
            ApplicationLogManager.warn(LOG_TAG, "SmartChat already initialized");
        } else {
            smartChatInterface = SmartChatInterfaceBle.getInstance();
            smartChatInterface.listen();
            smartChatInterface.configure(dataManager, commandManager);
        }
    }

    public boolean isReminderSupported(String serialNumber) {
        return SmartChatInterface.getInstance().isReminderSupported(serialNumber);
    }

    /**
     * No null check: calling this before initInterface throws NullPointerException.
     */
    public void listen() {
        smartChatInterface.listen();
    }

    /**
     * This override only marks the Observable as changed and broadcasts nothing. postNotification
     * calls it just before notifyObservers(event), which reaches observers only while that changed
     * flag is set.
     */
    @Deprecated
    @Override
    public void notifyObservers() {
        setChanged();
    }

    public void pair(SmartInhalerDevice device) throws Exception {
        smartChatInterface.pair(device);
    }

    /**
     * Records a device advertisement and notifies observers
     *
     * @param advertisement the received advertisement
     */

    @Deprecated
    public synchronized void recordAdvertisement(StoredAdvertisement advertisement) {
        // An advertisement without new data is dropped if the stored status for the same serial is
        // under five minutes old. Example: a stored timestamp 2 minutes old is skipped, while one
        // 6 minutes old, or none at all, leads to a save and an ADVERTISEMENT_RECEIVED post. An
        // advertisement with new data always goes through.
        if (!advertisement.newDataAvailable) {
            // Skip if the stored advertisement for this device is less than five minutes old
            long fiveMinutesAgoMillis = DateTime.now(DateTimeZone.UTC).minus(Duration.standardMinutes(5)).getMillis();
            StoredAdvertisement storedAdvertisement = dataManager.getStatus(advertisement.getSerial(), DateTime.now(DateTimeZone.UTC).getMillis());
            if (storedAdvertisement != null && storedAdvertisement.timeStamp > fiveMinutesAgoMillis) return;
        }


        dataManager.saveStatus(advertisement);

      SmartChatInterface.getInstance().postNotification(SmartChatNotification.create(SmartChatNotification.NotificationType.ADVERTISEMENT_RECEIVED, "", "", null));
    }

    @Deprecated
    public void setBackgroundMode(boolean b) {
        SmartChatInterface.getInstance().setBackgroundMode(b);
    }

    /**
     * Alter the region with a region code
     * @param regionCode The region code - must match one of the available regions
     * @return The matching region object
     */
    public Region setRegion(String regionCode) throws IllegalArgumentException {
        // Codes must match an available region exactly. An unknown code throws and leaves the
        // stored preference untouched; a match is written under PREF_REGION_CODE with apply(),
        // which saves asynchronously.
        Region[] regions = getAvailableRegions();
        for (Region region : regions) {
            if (region.getRegionCode().equals(regionCode)) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(CONTEXT);
                sp.edit().putString("PREF_REGION_CODE", region.getRegionCode()).apply();
                return region;
            }
        }
        throw new IllegalArgumentException("Invalid region code provided: " + regionCode);
    }

    @Deprecated
    public void setServiceActivityContext(Context activity) {
        setAppServiceContext(activity);
        SmartChatInterface.getInstance().setServiceActivityContext();
    }

    /**
     * Unpairs a device, executed off the main thread
     *
     * @param serialNumber the serial number of the device to unpair
     */
    public void unpair(final String serialNumber, SmartChatUnpairCallback callback) {
        // The interface is looked up inside doInBackground, when the task runs, and its boolean
        // result is wrapped in a CheckResult for the callback.
        new CallbackTask(callback) {
            @Override
            public CheckResult doInBackground(Object[] o) {
                return new CheckResult(SmartChat.getSmartChatInterface().unpair(serialNumber));
            }
        }.execute();
    }

    public boolean updateReminder(SmartinhalerReminder reminder) {
        return SmartChatInterface.getInstance().updateReminder(reminder);
    }

    @Deprecated
    //Returns the default region if the stored one isn't in the list
    public Region verifyCurrentRegion() {
        // Regions are compared by code, not by object. Example: a stored HK region, with build
        // codes listing only AU and US, yields REGION_DEFAULT.
        Region region = getRegion();
        boolean regionValid = false;
        for (Region r : getAvailableRegions()) {
            if (r.getRegionCode().equals(region.getRegionCode())) {
                regionValid = true;
                break;
            }
        }
        if (regionValid) {
            return region;
        } else {
            return REGION_DEFAULT;
        }
    }

    public final void setServiceActivityContext(Context activity, Intent i) {
        setAppServiceContext(activity);
        SmartChatInterface.getInstance().setServiceActivityContext(i);
    }

    public enum LogLevel {
        ERROR,      //log errors only
        WARNING,    //log warnings and errors
        INFO,       //log info, warnings, errors
        NONE        //no logging, not including exception handling
    }

    @Deprecated
    public enum ConnectionType {
        // The interface methods the SmartChat sdk can connect via
        BluetoothClassic(0),
        BluetoothLE(1),
        USB(2);
        public final int code;

        public int getCode() {
            return this.code;
        }

        ConnectionType(int code) {
            this.code = code;
        }
    }
}
