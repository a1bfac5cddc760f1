/*
 * Holds the service data and a possibly null scan result, exposing that result's manufacturer data
 * and its RSSI, which becomes 0 when there is no result.
 */
package com.callefen.sdk.aos.ble.discovery

import android.util.SparseArray

import no.nordicsemi.android.support.v18.scanner.ScanResult

data class AdvertisingData(private val scanResult: ScanResult?, val serviceData: ByteArray?) {
    val manufacturerData: SparseArray<ByteArray>? get() = scanResult?.scanRecord?.manufacturerSpecificData
    val signal: Int get() {
        return scanResult?.rssi ?: 0
    }
}
