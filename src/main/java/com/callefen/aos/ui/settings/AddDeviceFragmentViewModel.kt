/*
 * Drives the add-device screen. It turns the interactor's scan results into a UI model of devices
 * not yet registered, and reports navigation, permission and error needs as events. Lifecycle
 * hooks gate scanning: resume checks permissions and then starts a scan, regaining focus only
 * rechecks them, and pause stops the scan. Picking a device registers it with the interactor, logs
 * the click and asks the UI to open that device's details.
 */
package com.callefen.aos.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.aos.sync.domain.model.InhalerInfo
import com.callefen.aos.sync.feature.device.InhalerInteractor
import com.callefen.aos.sync.feature.launch.AosAnalyticsLogger
import com.callefen.aos.sync.feature.launch.AosConfigHolder
import com.callefen.aos.sync.util.ext.ActionNeeded
import com.callefen.aos.sync.util.ext.AosPermissionUtil
import com.callefen.sdk.aos.device.AosDevice
import com.zhuinden.eventemitter.EventEmitter
import com.zhuinden.eventemitter.EventSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.CancellationException
import javax.inject.Inject

class AddDeviceFragmentViewModel @Inject constructor(
    private val interactor: InhalerInteractor,
    private val permissionUtil: AosPermissionUtil,
    private val config: AosConfigHolder
) : ViewModel() {

    sealed class UiEvent {
        object Back : UiEvent()
        data class Error(val throwable: Throwable) : UiEvent()
        object Location : UiEvent()
        object LocationPermission : UiEvent()
        object BluetoothPermission : UiEvent()
        object BackgroundLocationPermission : UiEvent()
        object Bluetooth : UiEvent()
        data class InhalerDeviceDetails(val macAddress: String) : UiEvent()
    }

    data class UiModel(
        val devices: List<AosDevice> = mutableListOf()
    )

    /**
     * Navigation and prompts go out as events, while the device list lives in LiveData, which
     * replays its latest value to new observers.
     */
    private val publishUiEvent: EventEmitter<UiEvent> = EventEmitter()
    val observeUiEvent: EventSource<UiEvent> = publishUiEvent

    private val publishUiModel: MutableLiveData<UiModel> =
        MutableLiveData(UiModel(devices = mutableListOf()))
    val observeUiModel: LiveData<UiModel> = publishUiModel

    private val analytics: AosAnalyticsLogger
        get() = config().eventLogger

    val observeInhalerInfos: MutableStateFlow<List<InhalerInfo>>
        get() = interactor.observeInhalerInfos

    init {
        // Hide devices that are already registered as inhalers.
        val macs = observeInhalerInfos.value.map { it.macAddress }
        viewModelScope.launch {
            try {
                // Each scan emission replaces the whole model. For example, scanned devices A, B
                // and C, with B already registered, publish [A, C].
                interactor.observeDevices.collect {
                    val devices = it.devices.filter { device -> !macs.contains(device.address) }
                    publishUiModel.value = UiModel(devices.toMutableList())
                }
            } catch (e: CancellationException) {
                Timber.tag("CancellationException").d(e.toString())
            } catch (e: Exception) {
                // Any other failure ends collection for good: the UI gets one Error event and no
                // further device updates.
                publishUiEvent.emit(UiEvent.Error(e))
            }
        }
    }

    fun devicePressed(device: AosDevice) {
        analytics.logClick("deviceSelected")
        interactor.add(device)
        // A device without an address is passed on as an empty string.
        publishUiEvent.emit(UiEvent.InhalerDeviceDetails(device.address ?: ""))
    }

    fun resumed() {
        checkPermissionsAndStartScan(true)
    }

    fun focusChanged(focused: Boolean) {
        // This rechecks and re-emits any prompt still needed, but never starts a scan itself.
        if (focused) checkPermissionsAndStartScan(false)
    }

    fun paused() {
        interactor.stopDeviceScan()
    }

    fun permisionFailed() {
        publishUiEvent.emit(UiEvent.Back)
    }

    private fun checkPermissionsAndStartScan(startScan: Boolean) {
        // Whatever requirement the check reports becomes a single event. A scan starts only when
        // none is reported and startScan is true.
        when (permissionUtil.checkPermissions(true)) {
            ActionNeeded.LOCATION_DISABLED -> publishUiEvent.emit(UiEvent.Location)
            ActionNeeded.LOCATION_PERMISSION -> publishUiEvent.emit(UiEvent.LocationPermission)
            ActionNeeded.BLUETOOTH_PERMISSION -> publishUiEvent.emit(UiEvent.BluetoothPermission)
            ActionNeeded.BACKGROUND_LOCATION -> publishUiEvent.emit(UiEvent.BackgroundLocationPermission)
            ActionNeeded.BLUETOOTH_DISABLED -> publishUiEvent.emit(UiEvent.Bluetooth)
            else -> {
                if (startScan) {
                    interactor.startDeviceScan(false)
                }
            }
        }
    }

    /**
     * Keeps the devices whose address equals the macAddress of at least one entry in fooApiList,
     * in receiver order. Each device is added at most once.
     */
    fun List<AosDevice>.filter(fooApiList: List<InhalerInfo>): List<AosDevice> {
        val output = mutableListOf<AosDevice>()

        for (baseClass in this) {
            if (fooApiList.any {
                    it.macAddress == baseClass.address
                }
            ) {
                output.add(baseClass)
            }
        }

        return output
    }
}
