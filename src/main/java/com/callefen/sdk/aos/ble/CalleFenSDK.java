/*
 * Process-wide singleton that wraps a BLE scanner for two kinds of scan. An open scan hands every
 * result to a ScanListener, while an address scan reports only the first result whose address
 * matches. Before starting, each scan asks DontScanTooMuchCounter for permission; if refused, the
 * same call is rescheduled on scanWorker after the wait the counter reports. Results pass through
 * reportDeviceFound, which fetches or builds a cached CalleFenDevice through the
 * DeviceFactoryRegistry and hands it to the listener with its service data. Optional timeouts on
 * timeoutWorker call stopScan or stopScanForDevice, which stop the scanner and cancel that kind's
 * pending tasks.
 */
package com.callefen.sdk.aos.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.ParcelUuid;

import androidx.annotation.NonNull;

import com.callefen.sdk.aos.ble.device.CalleFenDevice;
import com.callefen.sdk.aos.ble.device.ScanListener;
import com.callefen.sdk.aos.ble.discovery.AdvertisingData;
import com.callefen.sdk.aos.ble.discovery.DeviceFactory;
import com.callefen.sdk.aos.ble.discovery.DeviceFactoryRegistry;
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;
import com.callefen.sdk.aos.ble.internal.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

/**
 * CalleFenSDK is the main class for the Android CalleFen SDK. It is implemented as a singleton. A context
 * (eg. Activity) needs to be passed to it on the first invocation (the first getInstance call)
 * in order to properly initialize the instance.
 */
@SuppressWarnings("unused")
public class CalleFenSDK {

    /**
     * Cache keyed by device address, so each address always maps to one CalleFenDevice instance. It
     * is only touched from the synchronized getOrCreateDevice.
     */
    private final Map<String, CalleFenDevice> devices = new HashMap<>();
    /**
     * Always the application context, because getInstance unwraps whatever context it receives;
     * the static singleton holds it for the life of the process.
     */
    private final Context context;
    private InternalScanCallback internalScanCallback;
    private InternalScanForDeviceCallback internalScanForDeviceCallback;
    /**
     * These two flags gate InternalScanForDeviceCallback so that one address scan reports at most
     * one match, even when further results arrive before the scanner stops.
     */
    private final AtomicBoolean internalDeviceFound = new AtomicBoolean(false);
    private final AtomicBoolean isScanningForDevice = new AtomicBoolean(false);
    /**
     * Runs the delayed found-device report, 550 ms after an address scan matches.
     */
    private final ScheduledExecutorService deviceFoundWorker = Executors.newSingleThreadScheduledExecutor();
    private final ScheduledExecutorService timeoutWorker = Executors.newSingleThreadScheduledExecutor();
    private final ScheduledExecutorService scanWorker = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> timeOutTask = null;
    private ScheduledFuture<?> scanTask = null;
    private ScheduledFuture<?> deviceTimeOutTask = null;
    private ScheduledFuture<?> deviceScanTask = null;
    /**
     * Set when either kind of scan is postponed by the counter, and cleared by either cancel
     * method, so the flag is shared by both kinds.
     */
    public boolean scanWasDelayed = false;
    private DontScanTooMuchCounter scanCounter = new DontScanTooMuchCounter();

    @SuppressLint("StaticFieldLeak")
    private static CalleFenSDK instance;
    /**
     * Static, so it stays empty until the first instance is built and is then set to the host
     * package's versionName.
     */
    private static String version = "";
    private final BluetoothLeScannerCompat scanner;
    private final DeviceFactoryRegistry deviceRegistry;

    private CalleFenSDK(@NonNull Context context, @NonNull final BluetoothLeScannerCompat scanner, DeviceFactory... deviceFactories) {
        this.context = context;
        this.scanner = scanner;
        this.deviceRegistry = new DeviceFactoryRegistry(Arrays.asList(deviceFactories));

        try {
            // Reads the host app's own package info; any failure leaves version as "unknown"
            // instead of aborting construction.
            android.content.pm.PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (Exception e) {
            version = "unknown";
        }

        Timber.d("made device factories %s", Arrays.asList(deviceFactories).size());
        Timber.d("version: %s", version);
    }

    /**
     * If the CalleFenSDK itself was already initialized returns the existing instance. Otherwise instantiate the
     * CalleFenSDK class at first. If no Bluetooth LE scanner is available and the sdk has not yet been initialized,
     * returns null.
     *
     * @param context        Android Context
     * @param deviceFactories The list of factories for devices you want to use with this SDK instance
     * @return CalleFenSDK instance or null if no scanner is available and the sdk has not yet been initialized
     */
    public static synchronized CalleFenSDK getInstance(Context context,  DeviceFactory... deviceFactories) {
        // The scanner is fetched on every call. Once an instance exists, it is returned and the
        // context and factories passed on that call are ignored.
        final BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
        if (instance == null && scanner != null) {
            instance = new CalleFenSDK(context.getApplicationContext(), scanner, deviceFactories);
        }
        return instance;
    }

    public static String getVersion() {
        return version;
    }

    public void scan(final ScanListener callback, final long timeout, final TimeUnit timeUnit) {
        // Stops any earlier open scan and cancels its timeout before the new callback replaces the
        // old one; otherwise the old callback would keep running without a reference left to stop
        // it.
        stopScan();
        internalScanCallback = new InternalScanCallback(callback);
        logScan();
        // When the counter refuses, only the callback is set; the scanner is not started until the
        // rescheduled call succeeds.
        if (scanCounter.okToScan()) {
            startScan(internalScanCallback, null);
            if (timeout > 0) {
                // timeOutTask and scanTask belong to scan only; scanForDevice keeps its own, so the
                // other kind's pending timeout or delayed start is left running.
                cancelTimeout();
                timeOutTask = timeoutWorker.schedule(this::stopScan, timeout, timeUnit);
            }
        } else {
            Timber.d("wait to scan");
            scanWasDelayed = true;
            // The retry reruns scan with the same arguments, so it consults the counter again and
            // may be postponed once more.
            Runnable task = () -> scan(callback, timeout, timeUnit);
            scanTask = scanWorker.schedule(task, scanCounter.howLongUntilCanScan(), TimeUnit.MILLISECONDS);
        }
    }

    public void scanForDevice(final String address, final boolean activeDfu, final long timeout, final TimeUnit timeUnit,
                              ScanListener callback) {
        stopScanForDevice();
        // Uppercasing comes first because both the validity check and the match against
        // device.getAddress() in the callback use the uppercased form; a null address throws
        // NullPointerException here.
        final String upperAddress = address.toUpperCase();

        if (!isMacValid(upperAddress)) {
            // Thrown after the previous address scan has already been stopped.
            throw new IllegalStateException("Invalid device address provided: " + upperAddress);
        }
        Timber.d("Perform scan with timeout: %d dfu %b", timeout, activeDfu);
        // Set before the callback is created so the first matching result is accepted and later
        // ones are dropped.
        isScanningForDevice.set(true);
        internalDeviceFound.set(false);
        internalScanForDeviceCallback = new InternalScanForDeviceCallback(callback, upperAddress);
        logScan();
        if (scanCounter.okToScan()) {
            startScan(internalScanForDeviceCallback, upperAddress);
            if (timeout > 0) {
                cancelDeviceTimeout();
                deviceTimeOutTask = timeoutWorker.schedule(this::stopScanForDevice, timeout, timeUnit);
            }
        } else {
            Timber.d("wait to scan for device");
            scanWasDelayed = true;
            // The retry passes the already uppercased address, so repeated postponements keep the
            // same address.
            Runnable task = () -> scanForDevice(upperAddress, activeDfu, timeout, timeUnit, callback);
            deviceScanTask = scanWorker.schedule(task, scanCounter.howLongUntilCanScan(), TimeUnit.MILLISECONDS);
        }
    }

    private void logScan() {
        Timber.d("start scan at %s, scans=%s okToScan=%s, wait=%s", new Date(), scanCounter.toStringFromNow(), scanCounter.okToScan(), scanCounter.howLongUntilCanScan());
    }

    /**
     * Returns early when no address scan is pending. A postponed scan still has its callback set,
     * so calling this also cancels the delayed retry.
     */
    public synchronized void stopScanForDevice() {
        Timber.d("stop scan for device");
        if (internalScanForDeviceCallback == null)
            return;
        isScanningForDevice.set(false);
        scanner.stopScan(internalScanForDeviceCallback);
        internalScanForDeviceCallback = null;
        cancelDeviceTimeout();
    }

    public synchronized void stopScan() {
        Timber.d("stop scan");
        if (internalScanCallback == null)
            return;
        scanner.stopScan(internalScanCallback);
        internalScanCallback = null;
        cancelTimeout();
    }

    private void cancelTimeout() {
        if (timeOutTask != null && !timeOutTask.isCancelled()) {
            // cancel(true) also interrupts the task if it is already running on its worker thread.
            timeOutTask.cancel(true);
        }
        if (scanTask != null && !scanTask.isCancelled()) {
            scanTask.cancel(true);
        }
        scanWasDelayed = false;
    }

    private void cancelDeviceTimeout() {
        if (deviceTimeOutTask != null && !deviceTimeOutTask.isCancelled()) {
            deviceTimeOutTask.cancel(true);
        }
        if (deviceScanTask != null && !deviceScanTask.isCancelled()) {
            deviceScanTask.cancel(true);
        }
        scanWasDelayed = false;
    }

    /**
     * The address parameter only feeds the unused builder; callers match addresses themselves.
     */
    private void startScan(final @NonNull ScanCallback callback, String address) {
        ArrayList<ScanFilter> filters = new ArrayList<>();
        // The filter is built but not added; scans run unfiltered and results are matched in the callbacks.
        new ScanFilter.Builder().setDeviceAddress(address);
        ScanSettings settings = new ScanSettings.Builder().setScanMode(2).build();

        // Every start is recorded, so each started scan counts toward the counter's limit.
        scanner.startScan(filters, settings, callback);
        scanCounter.startedScan();
    }

    /**
     * Nothing is reported when the listener is null or when no registered factory builds a device
     * for this address.
     */
    private void reportDeviceFound(ScanListener callback, BluetoothDevice device, ScanResult result) {
        if (callback != null) {
            CalleFenDevice dev = getOrCreateDevice(device);
            ParcelUuid uuid = new ParcelUuid(Constants.SCAN_FILTER_SERVICE_UUID);
            ParcelUuid dfuuuid = new ParcelUuid(Constants.SCAN_FILTER_DFU_SERVICE_UUID);

            if (dev != null) {
                byte[] data = new byte[0];
                // Service data under the main UUID wins over the DFU UUID; with neither, or with a
                // null result or scan record, the listener receives an empty array.
                if (result != null && result.getScanRecord() != null) {
                    if (result.getScanRecord().getServiceData(uuid) != null) {
                        data = result.getScanRecord().getServiceData(uuid);
                    } else if (result.getScanRecord().getServiceData(dfuuuid) != null) {
                        data = result.getScanRecord().getServiceData(dfuuuid);
                    }
                }
                callback.onDeviceFound(dev, new AdvertisingData(result, data));
            }
        }
    }

    /**
     * Synchronized with the cache, so concurrent results for one address share a single instance;
     * matching is by exact string equality of addresses.
     */
    private synchronized CalleFenDevice getOrCreateDevice(final BluetoothDevice deviceToFind) {
        for (final String deviceAddress : devices.keySet()) {
            if (Objects.equals(deviceToFind.getAddress(), deviceAddress)) {
                Timber.d("Cached device found: " + devices.get(deviceAddress) + " with address " + deviceAddress);
                return devices.get(deviceAddress);
            }
        }

        // Let the registered device factories create the instance
        final CalleFenDevice device = this.deviceRegistry.createDevice(context, deviceToFind, this);

        if (device != null) {
            addDevice(device);
            Timber.d("No cached devices found. Created a new instance " + device + " with address " + device.getAddress());
        }

        return device;
    }

    private void addDevice(final CalleFenDevice device) {
        // A device without an address is still returned to the caller but never cached, so each
        // later result builds a fresh instance.
        if (device.getAddress() == null) {
            Timber.e("found device without address not adding");
        } else if (!devices.containsKey(device.getAddress())) {
            devices.put(device.getAddress(), device);
        }
    }

    private class InternalScanForDeviceCallback extends ScanCallback {
        private final ScanListener callback;
        private final String deviceAddress;

        InternalScanForDeviceCallback(ScanListener callback, String deviceAddress) {
            this.callback = callback;
            this.deviceAddress = deviceAddress;
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            final BluetoothDevice device = result.getDevice();
            // Requires an active address scan, no earlier match, and an exact uppercase address
            // match. The first match sets the flag before stopping, so results already in flight
            // are ignored.
            if (isScanningForDevice.get() && !internalDeviceFound.get() && device.getAddress().equals(deviceAddress)) {
                internalDeviceFound.set(true);
                stopScanForDevice();
                Runnable task = () -> reportDeviceFound(callback, device, result);
                // The report is deferred 550 ms on deviceFoundWorker rather than made on the
                // scanner's callback thread.
                deviceFoundWorker.schedule(task, 550, TimeUnit.MILLISECONDS);
            }
        }
    }

    private class InternalScanCallback extends ScanCallback {
        private final ScanListener callback;

        InternalScanCallback(ScanListener callback) {
            this.callback = callback;
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            final BluetoothDevice device = result.getDevice();
            // Every result is reported, repeated advertisements of the same device included; the
            // cache makes each report carry the same CalleFenDevice object.
            reportDeviceFound(callback, device, result);
        }
    }

    private static boolean isMacValid(final String address) {
        // checkBluetoothAddress accepts only the colon-separated uppercase hexadecimal form, hence
        // the uppercasing.
        return BluetoothAdapter.checkBluetoothAddress(address.toUpperCase());
    }
}
