package com.callefen.sdk.ble.scanner

import android.os.ParcelUuid
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import java.util.UUID

/**
 * Used to make the ScanFilters that the bluetooth scanner wants to see
 * What we have here in the serviceUuid and address
 */
data class ScannerFilter(
    val serviceUuid: UUID,
    val address: String?,
) {
    /**
     * A null address adds no address constraint. A non-null address must be a valid Bluetooth
     * address, or the builder throws.
     */
    fun buildScanFilter() = ScanFilter.Builder().setServiceUuid(ParcelUuid(serviceUuid)).setDeviceAddress(address).build()
}
