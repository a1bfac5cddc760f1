/*
 * Connects the UI to three things: the inhaler list from the current config, the device connection
 * and firmware updater, and the in-progress record in InhalerInfoCreationDataSource. Read methods
 * turn the stored list into per-device or firmware-update flows, and fall back to the in-progress
 * record when an address is unknown. The change methods copy an inhaler with one field replaced
 * and store that copy as the in-progress record. Nothing is persisted until saveDevice or
 * updateDevice passes that record to the data source.
 */
package com.callefen.aos.ui.interactor

import com.callefen.aos.sync.di.AosCoroutineModule
import com.callefen.aos.sync.domain.exeptions.FirmwareUpdateException
import com.callefen.aos.sync.domain.model.DeviceConnectionState
import com.callefen.aos.sync.domain.model.FirmwareUpdateState
import com.callefen.aos.sync.domain.model.InhalerInfo
import com.callefen.aos.sync.feature.device.FirmwareUpdater
import com.callefen.aos.sync.feature.device.InhalerDataSource
import com.callefen.aos.sync.feature.device.InhalerResult
import com.callefen.aos.sync.feature.launch.AosConfigHolder
import com.callefen.aos.sync.feature.launch.InhalerInfoDataSource

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

import timber.log.Timber

@OptIn(ExperimentalCoroutinesApi::class)
class InhalerInfoInteractor @Inject constructor(
    @AosCoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val config: AosConfigHolder,
    private val inhalerDataSource: InhalerDataSource,
    private val creationDataSource: InhalerInfoCreationDataSource,
    private val firmwareUpdater: FirmwareUpdater,
) {
    /**
     * Resolved through config() on every access rather than cached.
     */
    private val inhalerInfoDataSource: InhalerInfoDataSource
        get() = config().info

    val observeDeviceConnectionState: MutableSharedFlow<DeviceConnectionState>
        get() = inhalerDataSource.observeDeviceConnectionState
    val observeFirmwareUpdateState: MutableStateFlow<FirmwareUpdateState>
        get() = firmwareUpdater.observeFirmwareUpdateState

    fun observeInhalerInfo(macAddress: String): Flow<InhalerInfo> {
        // Each new list cancels the previous inner flow and emits the first inhaler with this
        // address. If there is none, it emits the in-progress record as read at that moment, and
        // later changes to that record are not re-emitted until the list changes.
        return inhalerInfoDataSource.observeInhalerInfos.transformLatest { items ->
            emitAll(
                (items.find { it.macAddress == macAddress }?.let { MutableStateFlow(it) }
                    ?: MutableStateFlow(creationDataSource.getCurrentInhaler())),
            )
        }
    }

    fun observeInhalerUpdateNeeded(): Flow<FirmwareUpdateException?> {
        // Emits an exception for the last inhaler whose wrongVersion() holds, or null when none
        // does, and re-evaluates on each list change.
        return inhalerInfoDataSource.observeInhalerInfos.transformLatest { items ->
            emitAll(
                (
                    items.findLast {
                        it.wrongVersion()
                    }?.let { MutableStateFlow(FirmwareUpdateException(it.firmwareVersion)) }
                        ?: MutableStateFlow(null)
                    ),
            )
        }
    }

    fun observeInhalerUpdateNeededList(): MutableList<FirmwareUpdateException> {
        // One-off read of the list's current value, not a flow; order is kept and an empty list
        // gives an empty result.
        return inhalerInfoDataSource.observeInhalerInfos.value.mapTo(mutableListOf()) { item ->
            if (item.wrongVersion()) {
                FirmwareUpdateException(item.firmwareVersion)
            } else {
                null
            }
        }.filterNotNull().toMutableList()
    }

    fun changeFirmwareVersion(macAddress: String, localFirmwareVersion: String): InhalerInfo {
        Timber.d("*Firmware version local: $localFirmwareVersion")
        return update(macAddress) { inhalerUnderChange ->
            Timber.d("*Firmware version from backend: ${inhalerUnderChange.firmwareVersion}")
            inhalerUnderChange.copy(firmwareVersion = localFirmwareVersion)
        }
    }

    fun changeMedication(macAddress: String, medication: String): InhalerInfo {
        return update(macAddress) { inhalerUnderChange ->
            inhalerUnderChange.copy(medication = medication)
        }
    }

    fun changeName(macAddress: String, name: String): InhalerInfo {
        return update(macAddress) { inhalerUnderChange ->
            inhalerUnderChange.copy(name = name)
        }
    }

    suspend fun changeSpacer(spacer: Boolean): InhalerResult {
        // Runs on the IO dispatcher and does not touch the in-progress record.
        return withContext(dispatcher) { inhalerDataSource.startSpacerSaving(spacer) }
    }

    suspend fun setRealTimeClockIfNoSessions() {
        withContext(dispatcher) { inhalerDataSource.setRealTimeClockIfNoSessions() }
    }

    // Applies the change to the known inhaler with this address, or else to the one under creation.
    private fun update(macAddress: String, updateBlock: (inhaler: InhalerInfo) -> InhalerInfo = { it }): InhalerInfo {
        // Example: if the list holds address A named X, changeName(A, Y) stores a Y-named copy as
        // the in-progress record while the list itself still says X.
        val observeInhalerInfos = inhalerInfoDataSource.observeInhalerInfos.value
        return (
            observeInhalerInfos.find { it.macAddress == macAddress }
                ?.let { creationDataSource.updateCurrent(updateBlock(it)) }
                ?: creationDataSource.updateCurrent(updateBlock(creationDataSource.getCurrentInhaler()))
            )
    }

    suspend fun saveDevice() {
        // Sends the in-progress record as built by the change calls; it runs on the caller's
        // context, unlike the spacer and clock calls.
        inhalerInfoDataSource.addInhalerDevice(creationDataSource.getCurrentInhaler())
    }

    suspend fun updateDevice() {
        // Sends the same in-progress record through updateInhalerDevice instead of
        // addInhalerDevice.
        inhalerInfoDataSource.updateInhalerDevice(creationDataSource.getCurrentInhaler())
    }

    suspend fun checkDeviceInUse(macAddress: String): Boolean {
        return inhalerInfoDataSource.checkInhalerInUse(macAddress)
    }
}
