/*
 * Runs the firmware update screen for inhalers as a queue that handles one device at a time. On
 * creation it collects scanned devices, keeps only those whose MAC address is in
 * `observeInhalerInfos`, shows them as rows, checks permissions and starts a scan. `updateClicked`
 * takes ownership with `acquire(2)` and copies the rows that are not yet done into
 * `filteredDevices`. `updateDevice` then connects to the device at `currentUpdateIndex`. The
 * connection-state and firmware-state collectors end each device in `firmwareUpdateSucceeded` or
 * `firmwareUpdateFailed`, which move the index on and call `updateDevice` again until it runs past
 * the list and the final `UiModel` is chosen. Screen state goes out through `publishUiModel`, and
 * navigation goes out through `emitNavigationLiveData`.
 */
package com.callefen.aos.ui.update

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.aos.sync.R
import com.callefen.aos.sync.domain.exeptions.DeviceUpdateNeededException
import com.callefen.aos.sync.domain.model.DeviceConnectionState
import com.callefen.aos.sync.domain.model.FirmwareUpdateState
import com.callefen.aos.sync.feature.device.FirmwareUpdater
import com.callefen.aos.sync.feature.device.InhalerInteractor
import com.callefen.aos.sync.feature.launch.AosConfigHolder
import com.callefen.aos.sync.feature.owner.InhalerOwnerInteractor
import com.callefen.aos.sync.util.AosDevFeatureFlags
import com.callefen.aos.sync.util.ext.ActionNeeded
import com.callefen.aos.sync.util.ext.AosPermissionUtil
import com.callefen.aos.ui.interactor.InhalerInfoInteractor
import com.callefen.sdk.aos.util.AosConstants
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class DeviceUpdateViewModel @Inject constructor(
    internal val interactor: InhalerInteractor,
    private val permissionUtil: AosPermissionUtil,
    private val inhalerInfoInteractor: InhalerInfoInteractor,
    private val inhalerOwnerInteractor: InhalerOwnerInteractor,
    private val config: AosConfigHolder,
    private val firmwareUpdater: FirmwareUpdater
) : ViewModel() {
    /**
     * Events posted on `emitNavigationLiveData` for the screen to act on, such as leaving, asking
     * for a permission or reporting that another owner holds the inhaler.
     */
    sealed class UiEvent {
        data class Error(val throwable: Throwable) : UiEvent()

        // Navigation
        object Back : UiEvent()
        object Settings : UiEvent()
        object Location : UiEvent()
        object LocationPermission : UiEvent()
        object BackgroundLocationPermission : UiEvent()
        object BluetoothPermission : UiEvent()
        object Bluetooth : UiEvent()
        object Medication : UiEvent()
        object Update : UiEvent()

        object InhalerBusy : UiEvent()
    }

    /**
     * Every change is made with `copy` on `publishUiModel.value`, so any field not named keeps its
     * last value. When `filteredDevices` is passed as `devicesInfo`, the model holds that same
     * list object, so later in-place writes to it also show in the model.
     */
    data class UiModel(
        @StringRes val titleText: Int = R.string.aos_needs_update_body,
        @StringRes val warningText: Int = R.string.empty_string,
        val loadingNotStarted: Boolean = true,
        val updateButtonClickable: Boolean = false,
        val updateButtonEnabled: Boolean = true,
        val updateButtonVisible: Boolean = true,
        val doneUpdating: Boolean = false,
        val isUpdating: Boolean = false,
        @StringRes val buttonTitleText: Int = R.string.update,
        val containsErrors: Boolean = false,
        val devicesInfo: MutableList<DeviceItem> = mutableListOf(),
        val updateState: UpdateState = UpdateState.ReadyToUpdate
    )

    /**
     * One row on the screen. `deviceMac` is the key that `failedUpdateDevices` and
     * `updatedDeviceAddresses` use.
     */
    data class DeviceItem(
        val deviceName: String = "",
        val deviceMac: String = "",
        val updateState: DeviceUpdateState = DeviceUpdateState.StatePending,
        val errorVisible: Boolean = false,
        val connected: Boolean = false,
        val statusVisible: Boolean = false
    )

    /**
     * Progress of one row. `updateClicked` sets Pending, `updateDevice` sets Loading,
     * `firmwareUpdateSucceeded` sets Done and `firmwareUpdateFailed` sets Error.
     */
    sealed class DeviceUpdateState {
        object StatePending : DeviceUpdateState()
        object StateLoading : DeviceUpdateState()
        object StateDone : DeviceUpdateState()
        object StateError : DeviceUpdateState()
    }

    // Navigation
    private val emitNavigationLiveData = NavigationLiveData<UiEvent>()
    val navigationLiveData: LiveData<UiEvent> =
        emitNavigationLiveData // read-only view of the navigation events

    /**
     * Assigned once by `listenToUpdateState` and never set back to null here, so the
     * firmware-state collector runs at most once for the life of the ViewModel, even across
     * retries.
     */
    private var inhalerUpdateJob: Job? = null
    /**
     * Collector for the connection state of the device being updated. `connectInhaler` cancels it
     * before starting a new one, and it is also cancelled when a device reaches a final outcome.
     */
    internal var connectionJob: Job? = null

    /**
     * MAC addresses that failed in the current run. It is cleared on each click and loses an
     * address if that device later succeeds. If it is not empty at the end, the screen offers a
     * retry.
     */
    private val failedUpdateDevices = mutableSetOf<String>()
    /**
     * MAC addresses already counted as updated. It stops a second success report for the same
     * device from moving `currentUpdateIndex` forward twice. Nothing here clears it.
     */
    private val updatedDeviceAddresses = mutableListOf<String>()
    /**
     * Position in `filteredDevices` of the device being worked on. It is reset to 0 per run, and
     * once it reaches the list size, `updateDevice` ends the run.
     */
    private var currentUpdateIndex = 0
    /**
     * Set right before `startUpdate`, so the disconnect caused by the update is not counted as a
     * failure. It is cleared after every Disconnecting state, so it covers a single disconnect.
     */
    internal var expectDisconnected = false
    /**
     * Set when a completed update still needs its settings written. `updateClicked` does not reset
     * it, so it affects the end state of later runs too.
     */
    internal var failedSettingSpacerAtLeastOnce = false

    internal val publishUiModel = MutableLiveData(UiModel())
    val observeUiModel: LiveData<UiModel> = publishUiModel
    /**
     * Working queue for the current update run. The local `filteredDevices` inside `init` shadows
     * this field and does not touch it.
     */
    private val filteredDevices = mutableListOf<DeviceItem>()

    /**
     * Each scan emission rebuilds `devicesInfo` from scratch, so any row states shown before are
     * replaced by fresh rows that are connected and pending.
     */
    init {
        viewModelScope.launch {
            // get the masters info
            interactor.observeDevices.collect {
                val master = interactor.observeInhalerInfos.value
                // Maps MAC address to the stored inhaler info. If two infos share a MAC, the later
                // one wins.
                val aosMasterDevicesMacList = master.associateBy({it.macAddress}, {it})

                Timber.d("add devices num ${it.devices.size}")

                // need to check if the scanned devices are still in the master
                val filteredDevices = it.devices.filter { devices -> aosMasterDevicesMacList.containsKey(devices.address) }
                // For example, if the scan reports three devices and two of their MACs are in the
                // map, two rows are built, each named from the stored info.
                val deviceItems = filteredDevices.mapNotNull { ai ->
                    aosMasterDevicesMacList[ai.address]?.let { master ->
                        DeviceItem(deviceName = master.name, deviceMac = master.macAddress, connected = true)
                    }
                }
                // `updateButtonEnabled` looks at the unfiltered scan list, so the button is
                // enabled even when no scanned device matched a stored inhaler.
                publishUiModel.value = publishUiModel.value?.copy(updateButtonEnabled = it.devices.isNotEmpty(),devicesInfo = deviceItems.toMutableList())
            }
        }

        checkPermissionsAndStartScan(true)
    }

    /**
     * Reads `updateState` from the current model to decide what a click means: start a run, retry,
     * open settings, or leave. The scan is stopped and the firmware state is reset before any
     * device is contacted.
     */
    fun updateClicked() {
        viewModelScope.launch {
            interactor.stopDeviceScan()
            firmwareUpdater.resetFirmwareUpdateState()
            failedUpdateDevices.clear()
            // Safe to call on every click, because the collector is only launched once.
            listenToUpdateState()

            // Rows that still need work. For example, rows A Done, B Error and C Pending give B
            // and C.
            val lostDevices = publishUiModel.value?.devicesInfo?.filter { it.connected && it.updateState != DeviceUpdateState.StateDone } ?: listOf()
            // Nothing left to update and no run has finished yet, so ownership is released and the
            // screen closes.
            if (lostDevices.isEmpty() && publishUiModel.value?.updateState is UpdateState.ReadyToUpdate) {
                Timber.d("update clicked: all devices filtered")
                dismissed()
                close()
                return@launch
            }

            // Reached on the click after a run that ended with `SpacerSetFailed`, whose button
            // reads "go to settings".
            if (publishUiModel.value?.updateState is UpdateState.SpacerSetFailed) {
                // launch settings
                config().launchSettings()
                dismissed()
                close()
            } else if (publishUiModel.value?.updateState is UpdateState.DoneUpdating) {
                dismissed()
                close()
            } else {
                if (publishUiModel.value?.updateState is UpdateState.ReadyToUpdate) {
                    // The owner id 2 has to match the one passed to `release` in `dismissed`. When
                    // ownership cannot be taken, nothing is changed and only `InhalerBusy` is
                    // posted.
                    if (!inhalerOwnerInteractor.acquire(2)) {
                        Timber.d("update clicked: device is busy")
                        emitNavigationLiveData.value = UiEvent.InhalerBusy
                        return@launch
                    }
                    publishUiModel.value =
                        publishUiModel.value?.copy(warningText = R.string.firmware_update_notification_warning,
                            titleText = R.string.aos_update_wait_body,
                            loadingNotStarted = false,
                            updateButtonClickable = false,
                            isUpdating = true,
                            containsErrors = false)
                    // The queue is rebuilt from `lostDevices` with each row set to pending and its
                    // error cleared, so a retry only revisits devices that did not finish.
                    filteredDevices.clear()
                    currentUpdateIndex = 0

                    lostDevices.forEach { devices ->
                        val deviceItem = devices.copy(updateState = DeviceUpdateState.StatePending, errorVisible = false)
                        filteredDevices.add(deviceItem)
                    }

                    // This only starts the first device. Each later device is started from the
                    // success or failure callbacks, so the log lines below run while the first
                    // connection is already under way.
                    processDevicesUpdate()

                    if (filteredDevices.isNotEmpty()) {

                        Timber.d(" Devices update clicked. Starting the update for ${filteredDevices.size} devices. ")
                        val firstDevice = filteredDevices.firstOrNull()?.deviceMac
                        Timber.d("  First is $firstDevice to update. ")
                    }
                } else {
                    // Reached when `updateState` is none of the three handled values.
                    dismissed()
                    close()
                }
            }
        }
    }

    private fun processDevicesUpdate() {
        if (filteredDevices.isNotEmpty()) {
            updateDevice()
        }
    }

    /**
     * Either ends the run or starts the device at `currentUpdateIndex`. Failures take priority
     * over a settings error. For example, if B fails out of A, B and C, the retry state comes back
     * as ReadyToUpdate, and the next click reruns only B.
     */
    private fun updateDevice() {
        if (currentUpdateIndex >= filteredDevices.size) {
            // Update completed
            Timber.d("Devices update done. failed=${failedUpdateDevices.size} spacer=$failedSettingSpacerAtLeastOnce")

            // The button is made clickable again before the end state is chosen, so every branch
            // below leaves it clickable.
            publishUiModel.value =
                publishUiModel.value?.copy(updateButtonClickable = true, isUpdating = false)

            when {
                failedUpdateDevices.isNotEmpty() -> {
                    // Failed updating at least one device
                    publishUiModel.value =
                        publishUiModel.value?.copy(titleText = R.string.aos_needs_update_body, warningText = R.string.empty_string, doneUpdating = false, buttonTitleText = R.string.sign_in_btn_retry, containsErrors = true, updateState = UpdateState.ReadyToUpdate)
                }
                // updateState is set to SpacerSetFailed here as well, so
                // the next click opens settings.
                failedSettingSpacerAtLeastOnce -> {
                    // we succeeded in updating the firmware, but not in setting this app's spacer
                    // on the device
                    publishUiModel.value =
                        publishUiModel.value?.copy(titleText = R.string.aos_update_complete_body, warningText = R.string.firmware_spacer_error_cta, buttonTitleText = R.string.cta_go_to_settings, updateState = UpdateState.SpacerSetFailed)
                }
                else -> {
                    // We updated the devices successfully. Update the ui model
                    publishUiModel.value =
                        publishUiModel.value?.copy(titleText = R.string.aos_update_complete_body, warningText = R.string.empty_string, doneUpdating = true, buttonTitleText = R.string.empty_string, updateState = UpdateState.DoneUpdating)
                }
            }
        } else {
            // Update the viewitem list to change the current item to loading
            val currentDevice = filteredDevices[currentUpdateIndex].copy(updateState = DeviceUpdateState.StateLoading)
            // The row is replaced in place and then published. `connectInhaler` receives the same
            // list and index.
            filteredDevices[currentUpdateIndex] = currentDevice
            publishUiModel.value =
                publishUiModel.value?.copy(devicesInfo = filteredDevices)
            connectInhaler(inhalerInfoInteractor, currentUpdateIndex, filteredDevices)
        }
    }

    /**
     * Runs the permission check again each time the screen regains focus, without starting a scan,
     * so a permission that is still missing posts its event again.
     */
    fun focusChanged(focused: Boolean) {
        if (focused) {
            checkPermissionsAndStartScan(false)
        }
    }

    fun close() {
        emitNavigationLiveData.value = UiEvent.Back
    }

    /**
     * Called from many outcome paths, which can happen several times in one run.
     */
    fun dismissed() {
        // give up our interest in having the inhaler
        inhalerOwnerInteractor.release(2)
    }

    /**
     * Turns firmware update states into per-device outcomes. Both error kinds go through
     * `firmwareUpdateFailed`, which moves on to the next device.
     */
    private fun listenToUpdateState() {
        if (inhalerUpdateJob != null) {
            Timber.d("already listening")
            return
        }
        inhalerUpdateJob = viewModelScope.launch {
            inhalerInfoInteractor.observeFirmwareUpdateState.collect { fwState ->
                Timber.tag("FirmUp@@").d("firmware ${fwState.name}")
                when {
                    fwState is FirmwareUpdateState.Completed -> {
                        Timber.d("spacer confirm needed ${fwState.settingsUpdateNeeded}")
                        // The connection collector is cancelled first, so the disconnect that
                        // follows the update is not seen as a failure.
                        connectionJob?.cancel()
                        // The model is set to `SpacerSetFailed` now, and `updateDevice` sets it
                        // again at the end of the run unless some device failed.
                        if (fwState.settingsUpdateNeeded) {
                            failedSettingSpacerAtLeastOnce = true
                            publishUiModel.value =
                                publishUiModel.value?.copy(updateState = UpdateState.SpacerSetFailed)
                        }
                        // The success for this device is reported through `uploadFirmwareVersion`,
                        // after the new version has been stored.
                        uploadFirmwareVersion(fwState.macAddress)
                    }
                    fwState is FirmwareUpdateState.Error -> {
                        Timber.d(fwState.throwable, "firmware update failed")
                        firmwareUpdateFailed()
                    }
                    fwState is FirmwareUpdateState.NoRetryError -> {
                        firmwareUpdateFailed()
                        // Runs after `firmwareUpdateFailed` has already moved to the next device
                        // or ended the run, so it overrides the button fields that were just set
                        // and hides the button.
                        resetToTerminalStateWhereTheOnlyThingTheUserCanDoIsExit()
                    }
                }
            }
        }
    }

    /**
     * In this class it is always called with `currentUpdateIndex` and `filteredDevices`. The state
     * collector is launched before `scanAndConnect` is called.
     */
    private fun connectInhaler(inhalerInfoInteractor: InhalerInfoInteractor, index: Int, deviceSubViews: MutableList<DeviceItem>) {
        val deviceInfo = deviceSubViews[index]
        // connect
        Timber.d("connect inhaler $index")
        connectionJob?.cancel()
        connectionJob = viewModelScope.launch {
            // listen to connection status of the current inhaler
            inhalerInfoInteractor.observeDeviceConnectionState.collect { connectionState ->
                Timber.tag("FirmUp@@").d("connectionState: $connectionState")
                when {
                    connectionState is DeviceConnectionState.Scanned -> {
                        // ignore
                    }
                    connectionState is DeviceConnectionState.Error -> {
                        // The device reports that it needs new firmware, so the update is started,
                        // and the disconnect it causes is marked as expected.
                        if (connectionState.throwable is DeviceUpdateNeededException) {
                            // if the device asks for update, we start the update
                            Timber.tag("FirmUp@@").d("update started")
                            expectDisconnected = true
                            startUpdate()
                        } else {
                            dismissed()
                            firmwareUpdateSucceeded(connectionState.macAddress)
                            connectionJob?.cancel()
                        }
                    }
                    // A refused bond counts as a failure for this device, and the queue moves on.
                    connectionState is DeviceConnectionState.RefusedBond -> {
                        dismissed()
                        firmwareUpdateFailed()
                        connectionJob?.cancel()
                    }
                    connectionState is DeviceConnectionState.Disconnecting -> {
                        val fwState = inhalerInfoInteractor.observeFirmwareUpdateState.value
                        Timber.tag("FirmUp@@").d("expectDisconnected ${expectDisconnected} ${fwState.name}")
                        // A disconnect is accepted if the firmware state is done or the flag was
                        // set by `startUpdate`. Any other disconnect fails the current device.
                        if (fwState.done || expectDisconnected) {
                            // the firmware update is done or the disconnect was expected
                            Timber.tag("FirmUp@@").d("Disconnected normally ${fwState.name}")
                        } else {
                            Timber.tag("FirmUp@@").d("Should not have disconnected")
                            dismissed()
                            firmwareUpdateFailed()
                            connectionJob?.cancel()
                        }
                        expectDisconnected = false
                    }
                    // The device connected and needs no update, so it counts as updated. The
                    // developer flag forces an update anyway.
                    connectionState is DeviceConnectionState.Ready -> {
                        // no update needed...
                        Timber.tag("FirmUp@@").d("no update needed")
                        if (AosDevFeatureFlags.forceFirmwareUpdate) {
                            Timber.tag("FirmUp@@").d("do anyway because FORCED")
                            expectDisconnected = true
                            startUpdate()
                        } else {
                            dismissed()
                            firmwareUpdateSucceeded(connectionState.macAddress)
                            connectionJob?.cancel()
                        }
                    }
                }
            }
        }
        // Initialize the connection for the device info
        interactor.scanAndConnect(false, deviceInfo.deviceMac)

        Timber.d("Inhaler Device with macAddress ${deviceInfo.deviceMac} connection initialized")
    }

    /**
     * Each case maps the `ActionNeeded` result to one navigation event. The scan is started only
     * when nothing is needed and `startScan` is true.
     */
    private fun checkPermissionsAndStartScan(startScan: Boolean) {
        val actionNeeded = permissionUtil.checkPermissions(true)
        when (actionNeeded) {
            ActionNeeded.LOCATION_DISABLED -> {
                emitNavigationLiveData.value = UiEvent.Location
            }
            ActionNeeded.LOCATION_PERMISSION -> {
                emitNavigationLiveData.value = UiEvent.LocationPermission
            }
            ActionNeeded.BLUETOOTH_PERMISSION -> {
                emitNavigationLiveData.value = UiEvent.BluetoothPermission
            }
            ActionNeeded.BACKGROUND_LOCATION -> {
                emitNavigationLiveData.value = UiEvent.BackgroundLocationPermission
            }
            ActionNeeded.BLUETOOTH_DISABLED -> {
                emitNavigationLiveData.value = UiEvent.Bluetooth
            }
            else -> {
                if (startScan) {
                    Timber.d("start scan for devices")
                    interactor.startDeviceScan(true)
                }
            }
        }
    }

    /**
     * Hides and disables the update button and stops the loading state, so the user can only leave
     * the screen.
     */
    internal fun resetToTerminalStateWhereTheOnlyThingTheUserCanDoIsExit() {
        // tell the ui that we're blocked somehow and elicit no further action from the user
        // other than exiting the screen
        publishUiModel.value =
            publishUiModel.value?.copy(loadingNotStarted = true, updateButtonClickable = false, updateButtonEnabled = false, updateButtonVisible = false, isUpdating = false, buttonTitleText = R.string.update)
    }

    /**
     * Any exception from `startFirmwareUpdate` fails the current device and stops listening to its
     * connection, so the run goes on with the next one.
     */
    internal fun startUpdate() {
        Timber.d("start update")
        viewModelScope.launch {
            try {
                interactor.startFirmwareUpdate()
            } catch (t: Exception) {
                firmwareUpdateFailed()
                connectionJob?.cancel()
            }
        }
    }

    /**
     * Stores `AOS_REQUIRED_FIRMWARE_VERSION` for the MAC address and writes the device. Every path
     * ends in `firmwareUpdateSucceeded`, so a failure to store the version does not mark the
     * device as failed.
     */
    internal fun uploadFirmwareVersion(macAddress: String) {
        viewModelScope.launch {
            try {
                inhalerInfoInteractor.changeFirmwareVersion(
                    macAddress,
                    AosConstants.AOS_REQUIRED_FIRMWARE_VERSION
                )
                inhalerInfoInteractor.updateDevice()
            } catch (t: Exception) {
                Timber.e("failed to update with new version number, still report success")
                firmwareUpdateSucceeded(macAddress)
                return@launch
            }
            try {
                firmwareUpdateSucceeded(macAddress)
            } catch (t: Exception) {
                Timber.e("failed to update with new version number, still report success")
                firmwareUpdateSucceeded(macAddress)
            }
        }
    }

    /**
     * Only acts while `doneUpdating` is false, and returns if the index is past the list, as with
     * a late error after the run has ended. For example, if index 1 of 3 fails, row 1 shows an
     * error, its MAC is recorded, the index becomes 2 and the third device is connected.
     */
    internal fun firmwareUpdateFailed() {
        Timber.d("firmware update failed ${publishUiModel.value?.doneUpdating}")
        if (publishUiModel.value?.doneUpdating == false) {
            val previousValue = filteredDevices.getOrNull(currentUpdateIndex) ?: return
            val deviceItem = previousValue.copy(updateState = DeviceUpdateState.StateError, errorVisible = true)
            filteredDevices[currentUpdateIndex] = deviceItem
            failedUpdateDevices.add(previousValue.deviceMac)
            publishUiModel.value =
                publishUiModel.value?.copy(loadingNotStarted = true, devicesInfo = filteredDevices)
            // Start the update for the next device
            currentUpdateIndex++
            Timber.d("firmware update failed update device")
            updateDevice()
        }
    }

    /**
     * Marks the row at `currentUpdateIndex`, not a row looked up by `macAddress`. The index moves
     * forward only the first time a MAC is reported, and `updateDevice` is called in either case.
     */
    internal fun firmwareUpdateSucceeded(macAddress: String) {
        Timber.d("firmware update succeeded")
        failedUpdateDevices.remove(macAddress)
        val previousValue = filteredDevices.getOrNull(currentUpdateIndex) ?: return
        val deviceItem = previousValue.copy(updateState = DeviceUpdateState.StateDone)
        filteredDevices[currentUpdateIndex] = deviceItem
        publishUiModel.value =
            publishUiModel.value?.copy(devicesInfo = filteredDevices)
        if (!updatedDeviceAddresses.contains(macAddress)) {
            updatedDeviceAddresses.add(macAddress)
            // Start the update for the next devices
            currentUpdateIndex++
        }
        updateDevice()
    }

    /**
     * Disconnects and stops scanning when the ViewModel goes away. Releasing ownership is handled
     * in `dismissed`, not here.
     */
    override fun onCleared() {
        super.onCleared()
        interactor.stopAndDisconnect()
        interactor.stopDeviceScan()
    }
}
