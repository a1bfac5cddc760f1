package com.callefen.sdk.ble.scanner

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanSettings
import timber.log.Timber

/**
 * Thin wrapper so scans go through this class and can be swapped out in tests.
 */
class BluetoothScanner(private val scanner: BluetoothLeScannerCompat) {

    /**
     * Starts scanning for BLE devices.
     *
     * @param filters Filters the scanned devices have to match
     * @param settings Settings for the scan
     * @param callback Scan callback that will be called when scan events are received
     */
    fun startScan(
        filters: List<ScannerFilter>,
        settings: ScanSettings,
        callback: ScanCallback,
    ) {
        Timber.d("start the scan $callback bt scanner")
        // An empty filter list puts no constraint on results. A device must match every field of a
        // filter to pass it.
        scanner.startScan(filters.map { it.buildScanFilter() }, settings, callback)
    }

    /**
     * Stops scanning.
     */
    fun stopScan(scan: ScanCallback) {
        Timber.d("stop the scan $scan")

        // The callback must be the same instance given to startScan, since it identifies which
        // scan to stop.
        scanner.stopScan(scan)
    }
}
