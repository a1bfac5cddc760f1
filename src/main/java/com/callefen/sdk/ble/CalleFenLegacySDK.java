/*
 * Deprecated BLE scanner on the Nordic compat scanner that turns advertisements into
 * CalleFenDevice objects and hands them to a ScanListener. scan reports every result matching the
 * service UUIDs from Constants. scanForDevice looks for one address: it first checks the system's
 * connected GATT devices, and otherwise scans filtered on that address, stops at the first match
 * and reports it 550 ms later on its own worker. Devices come from a DeviceFactoryRegistry and are
 * cached by address, so repeated results for an address return the same instance. Each scan can be
 * ended by its own scheduled timeout on a shared single-thread worker.
 */
package com.callefen.sdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.ParcelUuid;

import com.callefen.sdk.ble.device.CalleFenDevice;
import com.callefen.sdk.ble.device.ScanListener;
import com.callefen.sdk.ble.discovery.DeviceFactory;
import com.callefen.sdk.ble.discovery.DeviceFactoryRegistry;
import com.callefen.sdk.ble.internal.utils.Constants;
import com.callefen.sdk.ble.internal.utils.PermissionsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

import timber.log.Timber;

@Deprecated
public class CalleFenLegacySDK implements CalleFenSdk {
    private static CalleFenSdk instance;

    /**
     * Static, so each construction overwrites the value for every instance.
     */
    private static String version = "";
    private final Context context;
    private final DeviceFactoryRegistry deviceRegistry;
    private InternalScanCallback internalScanCallback;
    private InternalScanForDeviceCallback internalScanForDeviceCallback;
    private final BluetoothLeScannerCompat scanner;
    /**
     * Read and written only inside the synchronized getOrCreateDevice (directly and through
     * addDevice), so the lock on this object guards it.
     */
    private final Map<String, CalleFenDevice> devices = new HashMap<>();
    /**
     * Set once the target device is found, so only the first matching result triggers a stop and a
     * report.
     */
    private final AtomicBoolean internalDeviceFound = new AtomicBoolean(false);
    /**
     * Cleared first in stopScanForDevice, so results that arrive while the scan is stopping are
     * ignored.
     */
    private final AtomicBoolean isScanningForDevice = new AtomicBoolean(false);
    /**
     * Runs the delayed device report, so the scan callback thread is not blocked.
     */
    private final ScheduledExecutorService deviceFoundWorker = Executors.newSingleThreadScheduledExecutor();
    /**
     * Shared by the timeouts of both scan kinds; with one thread, two timeouts never run at the
     * same time.
     */
    private final ScheduledExecutorService timeoutWorker = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> timeOutTask = null;
    private ScheduledFuture<?> deviceTimeOutTask = null;


    private CalleFenLegacySDK(Context context, BluetoothLeScannerCompat scanner, DeviceFactory... deviceFactory) {
        this.context = context;
        this.scanner = scanner;
        this.deviceRegistry = new DeviceFactoryRegistry(Arrays.asList(deviceFactory));

        // get version
        try {
            // Reads the version name of the host app's package, since it uses
            // context.getPackageName. Any failure falls back to "unknown".
            version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "unknown";
        }
        Timber.d("version: %s", version);
    }

    @Override
    public List<String> getMissingPermissions() {
        return PermissionsUtil.getMissingBluetoothPermissions(context);
    }

    @Override
    public void scan(ScanListener callback, long timeout, TimeUnit timeunit) {
        // An earlier scan is stopped before its callback is replaced.
        stopScan();
        internalScanCallback = new InternalScanCallback(callback);
        startScan(internalScanCallback, Constants.INSTANCE.getSCAN_UUIDS());
        // A timeout of zero or less schedules no automatic stop, so the caller must call stopScan.
        // This cancels any pending timeout of an earlier scan; scanForDevice keeps its own.
        if (timeout > 0) {
            cancelTimeout(timeOutTask);
            timeOutTask = timeoutWorker.schedule(this::stopScan, timeout, timeunit);
        }
    }

    @Override
    public void scanForDevice(String deviceAddress, long timeout, TimeUnit timeunit, ScanListener callback) {
        // Uppercased first because checkBluetoothAddress accepts only uppercase hex and the
        // connected-device comparison below is case-sensitive; "aa:bb:cc:dd:ee:ff" becomes
        // "AA:BB:CC:DD:EE:FF" and passes.
        deviceAddress = deviceAddress.toUpperCase();
        if (!isMacValid(deviceAddress)) {
            throw new IllegalStateException("Invalid device address provided: " + deviceAddress);
        }
        // Stops an earlier device scan and cancels its timeout before the new callback replaces
        // the field.
        stopScanForDevice();
        internalScanForDeviceCallback = new InternalScanForDeviceCallback(callback, deviceAddress);

        // Check if there is currently a system connection to this device
        BluetoothManager manager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
        // If the device already has a GATT connection, it is reported at once and no scan starts.
        // If no device can be built for it, reportDeviceFound returns false and the code falls
        // through to a normal scan.
        if (manager != null) {
            List<BluetoothDevice> gattDevices = manager.getConnectedDevices(BluetoothProfile.GATT);
            for (BluetoothDevice device : gattDevices) {
                if (device.getAddress().equals(deviceAddress)) {
                    if (reportDeviceFound(callback, device, null)) {
                        Timber.d("Device already exists, do not scan");
                        internalDeviceFound.set(true);
                        return;
                    }
                }
            }
        }

        Timber.d("Perform scan with timeout: %d", timeout);
        // Both flags are set before the scan starts, so the gate in onScanResult does not drop the
        // first result.
        isScanningForDevice.set(true);
        internalDeviceFound.set(false);
        // The filter carries the address, so only that device's advertisements for the UUIDs
        // should arrive; the callback still compares addresses.
        startScan(internalScanForDeviceCallback, Constants.INSTANCE.getSCAN_UUIDS(), deviceAddress);

        if (timeout > 0) {
            deviceTimeOutTask = timeoutWorker.schedule(this::stopScanForDevice, timeout, timeunit);
        }
    }

    @Override
    public void scanForAny(ScanListener callback, long timeout, TimeUnit timeunit) {
    }

    @Override
    public synchronized void stopScanForDevice() {
        if (internalScanForDeviceCallback == null) {
            return;
        }

        isScanningForDevice.set(false);
        scanner.stopScan(internalScanForDeviceCallback);
        internalScanForDeviceCallback = null;
        cancelTimeout(deviceTimeOutTask);
    }

    @Override
    public void stopScan() {
        if (internalScanCallback == null) {
            return;
        }

        scanner.stopScan(internalScanCallback);
        internalScanCallback = null;
        cancelTimeout(timeOutTask);
    }

    /**
     * cancel(true) interrupts the task if it is running; an already finished task is just not
     * cancelled again.
     */
    private static void cancelTimeout(ScheduledFuture<?> task) {
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
    }

    private void startScan(ScanCallback callback, List<UUID> scanUUIDs) {
        startScan(callback, scanUUIDs, null);
    }

    /**
     * Builds one filter per UUID, so a device matches if it advertises any of them. A null address
     * leaves the filter unrestricted by address. For example, two UUIDs with address
     * "AA:BB:CC:DD:EE:FF" give two filters, both limited to that address.
     */
    private void startScan(ScanCallback callback, List<UUID> scanUUIDs, String deviceAddress) {
        List<ScanFilter> filters = new ArrayList<>();
        for (UUID uuid : scanUUIDs) {
            ParcelUuid uuidParcel = new ParcelUuid(uuid);

            ScanFilter filter = new ScanFilter.Builder()
                    .setServiceUuid(uuidParcel)
                    .setDeviceAddress(deviceAddress)
                    .build();
            filters.add(filter);
        }

        // Low-latency mode scans at the highest duty cycle, trading battery for faster discovery.
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanner.startScan(filters, settings, callback);
    }

    /**
     * Returns true only when a listener exists and a device was found in the cache or created. It
     * always reports a fixed RSSI of -127 rather than one read from the result.
     */
    private boolean reportDeviceFound(ScanListener callback, BluetoothDevice bleDevice, ScanResult result) {
        if (callback != null) {
            CalleFenDevice calleFenDevice = getOrCreateDevice(bleDevice);
            if (calleFenDevice != null) {
                callback.onDeviceFound(calleFenDevice, -127);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the cached instance when the address matches a key. Otherwise the registry builds
     * one, which is cached and returned, or null, which is not cached, so the next result for that
     * address tries again.
     */
    private synchronized CalleFenDevice getOrCreateDevice(BluetoothDevice bleDevice) {
        Timber.d("Searching for cached device");
        for (String address : devices.keySet()) {
            if (Objects.equals(bleDevice.getAddress(), address)) {
                Timber.d("Cached device found: %s with address %s", devices.get(address), address);
                return devices.get(address);
            }
        }

        CalleFenDevice device = deviceRegistry.createDevice(bleDevice);
        if (device != null) {
            addDevice(device);
            Timber.d("No cached devices found. Created a new instance %s with address %s", device, device.getAddress());
        } else {
            Timber.d("No cached devices found. Could not create a new instance for %s with address %s", bleDevice.getName(), bleDevice.getAddress());
        }
        return device;
    }

    /**
     * Devices without an address are never cached, and the first instance stored for an address is
     * kept.
     */
    private void addDevice(CalleFenDevice device) {
        if (device.getAddress() == null) {
            Timber.e("found device without address not adding");
            return;
        }

        if (!devices.containsKey(device.getAddress())) {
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
            BluetoothDevice bleDevice = result.getDevice();
            // Passes only while a device scan is active and before the first hit, so later
            // duplicate advertisements do nothing.
            if (isScanningForDevice.get() && !internalDeviceFound.get()) {
                if (bleDevice.getAddress().equals(deviceAddress)) {
                    internalDeviceFound.set(true);
                    // The scan is stopped before the delayed report is queued, so the listener
                    // receives the device with no scan running.
                    stopScanForDevice();

                    // Report the device 550 ms after the scan has been stopped
                    final Runnable r = () -> reportDeviceFound(callback, bleDevice, result);
                    deviceFoundWorker.schedule(r, 550L, TimeUnit.MILLISECONDS);
                }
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
            BluetoothDevice bleDevice = result.getDevice();
            // Every advertisement is reported, so one device can reach the listener many times, as
            // the cached object once one exists.
            reportDeviceFound(callback, bleDevice, result);
        }
    }

    /**
     * Uppercases again so that callers outside scanForDevice may pass lowercase addresses.
     */
    public static boolean isMacValid(String deviceAddress) {
        return BluetoothAdapter.checkBluetoothAddress(deviceAddress.toUpperCase());
    }
}
