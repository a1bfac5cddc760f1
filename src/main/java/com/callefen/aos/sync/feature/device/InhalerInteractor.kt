/*
 * Sits between callers and the SDK and data sources to list nearby inhalers, register one, forget
 * one and pass device commands through. A scan runs through the SDK and adds each new AosDevice to
 * a private list. After each addition, a fresh snapshot of that list is published through a
 * StateFlow. The scanning flag ties the calls together: startDeviceScan sets it, stopDeviceScan
 * clears it, and results only count while it is set. The remaining methods hand their work to
 * InhalerDataSource, the stored inhaler info or FirmwareUpdater.
 */
package com.callefen.aos.sync.feature.device

import androidx.compose.runtime.mutableStateListOf
import com.callefen.aos.sync.domain.model.DeviceConnectionState
import com.callefen.aos.sync.domain.model.InhalerInfo
import com.callefen.aos.sync.feature.launch.AosConfigHolder
import com.callefen.aos.sync.feature.launch.InhalerInfoDataSource
import com.callefen.aos.sync.util.AosDevFeatureFlags
import com.callefen.aos.ui.interactor.InhalerInfoCreationDataSource
import com.callefen.sdk.aos.ble.CalleFenSDK
import com.callefen.sdk.aos.device.asAos
import com.callefen.sdk.aos.device.AosDevice
import com.callefen.sdk.aos.util.isRequiredVersion
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber

/**
 * Handles higher level inhaler scanning addition and removal.
 */
@Singleton
class InhalerInteractor @Inject constructor(
    private val inhalerDataSource: InhalerDataSource,
    private val config: AosConfigHolder,
    private val inhalerInfoCreationDataSource: InhalerInfoCreationDataSource,
    private val sdk: CalleFenSDK,
    private val firmwareUpdater: FirmwareUpdater
) {

    /**
     * The getter calls config() on every access, so it always uses whatever info source the config
     * holds at that moment.
     */
    private val inhalerInfoDataSource: InhalerInfoDataSource
        get() = config().info

    val observeInhalerInfos get() = inhalerInfoDataSource.observeInhalerInfos

    /**
     * Changed only by startDeviceScan, which clears it, and onFindDevice, which appends to it.
     * Callers see copies, never this list.
     */
    private val devices = mutableListOf<AosDevice>()
    private val devicesPublisher = MutableStateFlow(FoundDevices())
    val observeDevices: SharedFlow<FoundDevices> = devicesPublisher.asSharedFlow()
    /**
     * Blocks a second scan from starting and makes onFindDevice ignore callbacks that arrive after
     * stopDeviceScan.
     */
    private var scanning = false

    /**
     * The immutable snapshot type that observeDevices emits.
     */
    data class FoundDevices(
        val devices: List<AosDevice> = mutableStateListOf()
    ) {

        override fun equals(other: Any?): Boolean {
            if (other !is MutableList<*>) {
                return false
            }

            if (other.size != devices.size) {
                return false
            }

            return super.equals(other)
        }

        /**
         * Hashes only the device list, so two snapshots holding equal lists get the same hash.
         */
        override fun hashCode(): Int {
            return devices.hashCode()
        }
    }

    /**
     * A repeat call during a scan is ignored and keeps the devices already found.
     */
    fun startDeviceScan(filterForFirmwareUpdate: Boolean) {
        if (scanning) {
            Timber.d("already scanning num devices ${devices.size}")
            return
        }
        Timber.d("new scan")
        // Only the private list is cleared here. Observers keep seeing the previous scan's
        // snapshot until the first new device turns up.
        devices.clear()
        scanning = true
        sdk.scan({ device, data ->
            if (device is AosDevice) {
                //Filter out devices already on the required version or holding advertised sessions
                if (filterForFirmwareUpdate) {
                    // A device is listed when it has no readable advertising data, when the forced
                    // update flag is on, or when it is neither on the required version nor holding
                    // advertised sessions. For example, an old version with no sessions is listed,
                    // while an old version with sessions is skipped.
                    val advertising = data?.asAos
                    if (advertising == null || AosDevFeatureFlags.forceFirmwareUpdate
                        || !(advertising.isRequiredVersion() || advertising.hasAdvertisedSessions)
                    ) {
                        onFindDevice(device)
                    } else {
                        Timber.d("do not update ${device.name} version = ${advertising.versionNumberString}")
                        Timber.d("required version=${advertising.isRequiredVersion()} has sessions=${advertising.hasAdvertisedSessions}")
                    }
                } else {
                    onFindDevice(device)
                }
            }
        }, SCAN_DURATION_INFINITE_SECONDS, TimeUnit.SECONDS)
    }

    fun stopDeviceScan() {
        sdk.stopScan()
        scanning = false
    }

    /**
     * Duplicates are detected with AosDevice.equals, so a device seen several times during one
     * scan is published only once.
     */
    private fun onFindDevice(device: AosDevice) {
        if (!scanning) {
            return
        }
        if (devices.contains(device)) {
            return
        }
        devices.add(device)
        // Each emitted FoundDevices holds its own snapshot of the list. Because
        // FoundDevices.equals is false for anything that is not a MutableList, each new copy
        // differs from the old one and the StateFlow emits it.
        devicesPublisher.value = devicesPublisher.value.copy(devices = devices.toList())
    }

    /**
     * Only seeds the creation draft with the device address, using "" when the address is null,
     * and leaves the other fields empty. Nothing is sent to the inhaler.
     */
    fun add(inhaler: AosDevice) {
        inhalerInfoCreationDataSource.updateCurrent(
            InhalerInfo(
                medication = "",
                name = "",
                macAddress = inhaler.address ?: "",
                medUsage = "", iconId = "",
            )
        )
    }

    suspend fun remove(macAddress: String) {
        // Waits up to 10 seconds for the device to forget. On a timeout or an error, the stored
        // entry below is still removed.
        withTimeoutOrNull(TimeUnit.SECONDS.toMillis(10)) {
            Timber.d("forget start")
            val result = inhalerDataSource.forget()
            if (result is InhalerResult.OnError) {
                Timber.e("error forgetting $result")
            }
        }
        Timber.d("forget complete")

        inhalerInfoDataSource.removeInhalerDevice(macAddress)
    }

    /**
     * Uses a 30-second timeout and both skip flags set to false, so the connection is tried even
     * when there are no sessions and no bond.
     */
    fun scanAndConnect(autoReconnect: Boolean, macAddress: String) {
        inhalerDataSource.scanAndConnect(autoReconnect = autoReconnect, macAddress = macAddress, CONNECTION_TIMEOUT_MS, skipConnectIfNoSessions = false, skipIfNotBonded = false)
    }
    suspend fun getBatteryLevel(): Int? {
        return inhalerDataSource.getBatteryLevel()
    }

    /**
     * Saves the spacer setting on the connected inhaler. The result is its Ready state with the new
     * spacer, or an Error carrying the exception the save reported.
     */
    suspend fun setSpacer(spacer: Boolean): DeviceConnectionState {
        // The current device is only known when the data source is an InhalerRepository. Otherwise
        // the address is empty, the firmware is empty and the error carries a null spacer.
        val device = (inhalerDataSource as? InhalerRepository)?.getDevice()
        val address = device?.address ?: ""
        // Ready reports the requested spacer, while Error keeps the spacer the device had before.
        return when (val result = inhalerDataSource.startSpacerSaving(spacer)) {
            is InhalerResult.OnError -> DeviceConnectionState.Error(result.inhalerException, address, device?.spacer)
            else -> DeviceConnectionState.Ready(device?.firmwareVersion ?: "", address, spacer)
        }
    }


    companion object {
        /**
         * 9999 seconds is about 2.8 hours, so the scan in practice runs until stopDeviceScan is
         * called.
         */
        private const val SCAN_DURATION_INFINITE_SECONDS = 9999L
        private const val CONNECTION_TIMEOUT_MS = 30_000L
    }

    fun startFirmwareUpdate() {
        firmwareUpdater.startFirmwareUpdate()
    }

    fun stopAndDisconnect() {
        inhalerDataSource.stopAndDisconnect()
    }
}
