package com.callefen.sdk.ble;

import com.callefen.sdk.ble.device.ScanListener;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Scanning entry point. In the shown implementation, a timeout of zero or less schedules no
 * automatic stop. scan and scanForDevice share one pending timeout, so starting one with a
 * positive timeout cancels the other's.
 */
public interface CalleFenSdk {
    /**
     * The value is in seconds, so pass it together with TimeUnit.SECONDS.
     */
    static final long DEFAULT_SCAN_TIMEOUT_SECONDS = 20;

    /**
     * Check permissions, return a list of the missing permissions.
     * @return a list of permissions that not granted, an empty list if all permissions are granted.
     */
    List<String> getMissingPermissions();

    /**
     * Scan for supported devices, needs manual scan timeout and callback to receive the scan results.
     * @param callback scan callback with scan results
     * @param timeout timeout of the scan
     * @param timeunit timeout timeunit, recommended : {@link java.util.concurrent.TimeUnit#SECONDS}
     */
    void scan(ScanListener callback, long timeout, TimeUnit timeunit);

    /**
     * Scan for a specific device using the supplied address, needs manual scan timeout and callback to receive the scan result for the device.
     * @param deviceAddress address of the device to find
     * @param timeout timeout of the scan
     * @param timeunit timeout timeunit, recommended : SECONDS
     * @param callback the callback that will return the device, if found, in the onDeviceFound method
     */
    void scanForDevice(String deviceAddress, long timeout, TimeUnit timeunit, ScanListener callback);

    /**
     * Stops the scan for a specific device (started by method {@link #scanForDevice(String, long, TimeUnit, ScanListener)})
     */
    void stopScanForDevice();

    /**
     * Scan for any supported device, needs manual scan timeout and callback to receive the scan result for the device.
     * @param timeout timeout of the scan
     * @param timeunit timeout timeunit, recommended : SECONDS
     * @param callback the callback that will return the device, if found, in the onDeviceFound method
     */
    void scanForAny(ScanListener callback, long timeout, TimeUnit timeunit);

    /**
     * Stops the scan started by the method scan, always call stopScan if the {@link #scan(ScanListener, long, TimeUnit) scan} was started!
     */
    void stopScan();
}
