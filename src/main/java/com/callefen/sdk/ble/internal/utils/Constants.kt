/*
 * Groups the fixed Bluetooth values: SCAN_UUIDS lists the new service UUID before the old one,
 * DFU_UUIDS holds the one DFU UUID, and AOS_DFU_NAME is a fixed device name.
 */
package com.callefen.sdk.ble.internal.utils

import java.util.UUID

internal object Constants {
    private val OLD_SCAN_FILTER_SERVICE_UUID = UUID.fromString("0000ABCD-0000-1000-8000-00805F9B34FB")
    private val NEW_SCAN_FILTER_SERVICE_UUID = UUID.fromString("00002000-0000-1000-8000-00805F9B34FB")
    val SCAN_UUIDS = listOf( NEW_SCAN_FILTER_SERVICE_UUID, OLD_SCAN_FILTER_SERVICE_UUID )
    @JvmField
    val DFU_SCAN_FILTER_SERVICE_UUID = UUID.fromString("00001530-1212-efde-1523-785feabcd123")
    val DFU_UUIDS = listOf(DFU_SCAN_FILTER_SERVICE_UUID)
    const val AOS_DFU_NAME = "AIR-DFU"
}
