/*
 * Declares the device operations: scanning, connecting by MAC address for normal use or for DFU,
 * disconnecting, forgetting, and updating with progress delivered as a flow. It also exposes
 * read-only device state.
 */
package com.callefen.spirometry.measurement.airnext.device

import com.callefen.sdk.airnext.device.AirNextDevice
import com.callefen.spirometry.measurement.airnext.SpirometerConnectionState
import kotlinx.coroutines.flow.Flow

interface SpirometerDeviceDataSource {
    fun scan(): Flow<ScannedBleDevice>
    fun scanAndConnect(macAddress: String): Flow<SpirometerConnectionState>
    fun scanAndConnectForDfu(macAddress: String): Flow<SpirometerConnectionState>
    fun stopAndDisconnect()
    fun forget()
    fun update(fromDfu: Boolean): Flow<FirmwareUpdateStatus>
    val device: AirNextDevice?
    val temperature: Float
    val firmwareVersion: String?
    val connected: Boolean
}
