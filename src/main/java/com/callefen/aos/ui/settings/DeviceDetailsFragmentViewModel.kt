/*
 * Backs the details screen for one inhaler, chosen by MAC address, by merging connection states
 * from the inhaler interactors and the stored inhaler record into one immutable UiModel published
 * through LiveData, while one-shot navigation and error signals go out through an EventEmitter.
 * setMacAndInit must run first, since it sets the address and starts the two collectors that feed
 * the model. resumed() and paused() take and release ownership of the inhaler, and a successful
 * resume checks permissions, then scans and connects. Saving a device whose record id is empty
 * walks medication, spacer, then name, ending in saveDevice; a device that already has an id is
 * changed in place through updateDevice.
 */
package com.callefen.aos.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.aos.sync.R
import com.callefen.aos.sync.domain.exeptions.DeviceUpdateNeededException
import com.callefen.aos.sync.domain.model.DeviceConnectionState
import com.callefen.aos.sync.domain.model.InhalerInfo
import com.callefen.aos.sync.feature.device.InhalerInteractor
import com.callefen.aos.sync.feature.launch.AosAnalyticsLogger
import com.callefen.aos.sync.feature.launch.AosConfigHolder
import com.callefen.aos.sync.feature.owner.InhalerOwnerInteractor
import com.callefen.aos.sync.util.ext.ActionNeeded
import com.callefen.aos.sync.util.ext.AosPermissionUtil
import com.callefen.aos.ui.interactor.InhalerInfoInteractor
import com.zhuinden.eventemitter.EventEmitter
import com.zhuinden.eventemitter.EventSource
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Each access to analytics reads eventLogger from config() again, so the logger is not cached
 * here.
 */
class DeviceDetailsFragmentViewModel @Inject constructor(
    private val inhalerInteractor: InhalerInteractor,
    internal val inhalerInfoInteractor: InhalerInfoInteractor,
    private val inhalerOwnerInteractor: InhalerOwnerInteractor,
    private val permissionUtil: AosPermissionUtil,
    private val config: AosConfigHolder,
) : ViewModel() {
    /**
     * One-shot signals for the fragment. For InhalerConnectionError, exit is the isAddNew() result
     * returned by stopInhaler(). For InhalerSetSpacerError, exit is !isAddNew().
     */
    sealed class UiEvent {
        object Settings : UiEvent()
        object RemoveInhaler : UiEvent()
        object Medication : UiEvent()
        object UpdateMedication : UiEvent()
        object Spacer : UiEvent()
        data class InhalerConnectionError(val throwable: Throwable, val exit: Boolean) :
            UiEvent()

        data class InhalerSetSpacerError(val throwable: Throwable, val exit: Boolean) :
            UiEvent()

        object Name : UiEvent()
        object InhalerInUse : UiEvent()
        object InhalerBusy : UiEvent()
        object Update : UiEvent()
        object Instructions : UiEvent()
        object BluetoothPermission : UiEvent()
        object LocationPermission : UiEvent()
        object BackgroundLocationPermission : UiEvent()
        object Bluetooth : UiEvent()
        object Location : UiEvent()
        data class Error(val throwable: Throwable) : UiEvent()
        data class AddDevice(val macAdress: String) : UiEvent()
        object Back : UiEvent()
    }

    /**
     * Every change is made by copying publishUiModel.value, so fields set elsewhere survive each
     * update. A null spacer means the value is not yet known from the inhaler, and spacerResId is
     * derived from it by getSpacerResId.
     */
    data class UiModel(
        val batteryLevel: Int? = null,
        val connected: Boolean = false,
        val syncing: Boolean = false,
        val deviceInfo: InhalerInfo? = null,
        val firmwareVersion: String? = null,
        val spacer: Boolean? = null,
        val spacerResId: Int = R.string.empty,
        val name: String? = null,
        val medication: String? = null,
        val medicationAcceptable: Boolean = false,
        val nameAcceptable: Boolean = false,
        val medicationVisible: Boolean = false,
        val nameVisible: Boolean = false,
        val spacerVisible: Boolean = false,
        val removeVisible: Boolean = true,
        val isLoading: Boolean = false,
    )

    companion object {
        private const val DEFAULT_INHALER_PREFIX = "Aos"
    }

    /**
     * Set by resumed() and cleared by paused(); focusChanged only re-checks permissions while this
     * is true.
     */
    private var resumed = false

    /**
     * Holds the coroutine writing the spacer setting, so a connection Error arriving meanwhile
     * cancels it instead of emitting a connection error.
     */
    private var setSpacerJob: Job? = null

    internal val publishUiEvent = EventEmitter<UiEvent>()


    private val analytics: AosAnalyticsLogger
        get() = config().eventLogger

    val observeUiEvent: EventSource<UiEvent> = publishUiEvent
    internal val publishUiModel = MutableLiveData(UiModel())

    val observeUiModel: LiveData<UiModel> = publishUiModel

    /**
     * Makes firmwareChanged act on the first reported firmware only; later reports just persist
     * the version.
     */
    private var firstTime = true

    /**
     * Empty until setMacAndInit; the interactor calls in this class all pass this address.
     */
    var deviceMacAddress = ""
    val observeInhalerInfos: MutableStateFlow<List<InhalerInfo>>
        get() = inhalerInteractor.observeInhalerInfos
    /**
     * Captured once at construction from the flow's current value, so names that appear in the
     * flow later are not seen by generateName.
     */
    private var devicesNames = observeInhalerInfos.value.map { it.name }.toMutableList()


    /**
     * Emits Settings, then launches two collectors in viewModelScope: one for connection states,
     * one for this address's stored record. A second call launches a second pair, so call it once
     * per ViewModel.
     */
    fun setMacAndInit(macAdress: String) {
        deviceMacAddress = macAdress
        publishUiEvent.emit(UiEvent.Settings)
        viewModelScope.launch {
            inhalerInfoInteractor.observeDeviceConnectionState
                .collect { deviceConnectionState ->
                    Timber.d("inhaler fragment flow collecting a new state " + deviceConnectionState)

                    handleDeviceConnectionState(deviceConnectionState)

                }
        }
        viewModelScope.launch {
            try {
                inhalerInfoInteractor.observeInhalerInfo(deviceMacAddress).collect { inhalerInfo ->
                    Timber.d("inhaler fragment flow collecting a new device potentially " + inhalerInfo)
                    handleInhalerInfo(inhalerInfo)
                }
            } catch (cancellationException: CancellationException) {
                Timber.tag("CancellationException").d(cancellationException.toString())
            } catch (e: Exception) {
                publishUiEvent.emit(UiEvent.Error(e))
            }
        }

    }


    /**
     * changeFirmwareVersion runs synchronously and returns the updated record. On the first call
     * only, an empty id means the device is not saved yet, so the add flow starts with the
     * Medication step; otherwise syncing is cleared. Any exception becomes an Error event, and
     * firstTime stays true in that case, so the next report tries again.
     */
    private fun firmwareChanged(firmwareVersion: String) {
        try {
            Timber.d("firmware changed")
            val device =
                inhalerInfoInteractor.changeFirmwareVersion(deviceMacAddress, firmwareVersion)
            Timber.d("firmware changed complete")
            if (firstTime) {
                if (device.id.isEmpty()) {
                    Timber.d("firmware changed first")
                    publishUiEvent.emit(UiEvent.Medication)
                } else {
                    Timber.d("firmware changed settings")
                    publishUiModel.value = publishUiModel.value?.copy(syncing = false)
                }
            }
            Timber.d("firmware changed not first time do absolutely nothing")
            firstTime = false
        } catch (e: Exception) {
            Timber.d("firmware changed error")
            publishUiEvent.emit(UiEvent.Error(e))
        }
    }

    /**
     * deviceInfo must already be set by handleInhalerInfo; the cast throws while it is null. For a
     * saved device the choice is stored at once, while a new device waits for an explicit save.
     * For example, "  " gives medicationAcceptable false.
     */
    fun medicationChanged(medication: String) {
        analytics.logClick("selectMedication")
        val acceptable = medication.isNotBlank()
        publishUiModel.value = publishUiModel.value?.copy(
            deviceInfo = (publishUiModel.value?.deviceInfo as InhalerInfo)
                .copy(medication = medication),
            medication = medication,
            medicationAcceptable = acceptable
        )

        if ((publishUiModel.value?.deviceInfo as InhalerInfo).id.isNotEmpty()) {
            medicationSavePressed(medication)
        }
    }

    /**
     * For a device being added, the next step is the Spacer event. A saved device is updated with
     * back = false, so the screen stays open after the change.
     */
    fun medicationSavePressed(medication: String) {
        analytics.logClick("saveMedication")
        try {
            val inhalerInfo = inhalerInfoInteractor.changeMedication(deviceMacAddress, medication)
            if (inhalerInfo.id.isEmpty()) {
                publishUiEvent.emit(UiEvent.Spacer)
            } else {
                updateDevice(false)
            }
        } catch (e: Exception) {
            publishUiModel.value = publishUiModel.value?.copy(isLoading = false)
            publishUiEvent.emit(UiEvent.Error(e))
        }
    }

    /**
     * Only validates: "" or whitespace gives false, and nothing is stored until nameSavePressed.
     */
    fun nameChanged(name: String) {
        val acceptable = name.isNotBlank()
        publishUiModel.value = publishUiModel.value?.copy(nameAcceptable = acceptable)
    }

    /**
     * The name is the last step for a new device, so an empty id leads to saveDevice and then
     * Instructions; a saved device goes through updateDevice, which returns with Back on success.
     */
    fun nameSavePressed(name: String) {
        analytics.logClick("saveName")
        try {
            val device = inhalerInfoInteractor.changeName(deviceMacAddress, name)
            if (device.id.isEmpty()) {
                saveDevice()
            } else {
                updateDevice()
            }
        } catch (e: Exception) {
            publishUiModel.value = publishUiModel.value?.copy(isLoading = false)
            publishUiEvent.emit(UiEvent.Error(e))
        }
    }

    /**
     * isLoading is set before the write starts, and every failure path clears it again. The inner
     * job is kept in setSpacerJob so handleDeviceConnectionState can cancel it.
     */
    fun spacerSavePressed(spacer: Boolean) {
        analytics.logClick("saveSpacer")
        Timber.d("spacer save pressed $spacer")
        publishUiModel.value = publishUiModel.value?.copy(isLoading = true)
        viewModelScope.launch {
            setSpacerJob = viewModelScope.launch {
                try {
                    Timber.d("spacer save body launched")
                    try {
                        // setSpacer returns a DeviceConnectionState, which is passed through the
                        // normal handler so firmware, spacer and battery shown on screen follow
                        // the same rules as the live connection states.
                        val inhalerFirmwareAndSpacer = inhalerInteractor.setSpacer(spacer)
                        Timber.d("inhaler fragment spacer set returned")
                        Timber.d("VM got spacer ready $inhalerFirmwareAndSpacer")
                        handleDeviceConnectionState(inhalerFirmwareAndSpacer)

                        if (inhalerFirmwareAndSpacer is DeviceConnectionState.Error) {
                            publishUiModel.value = publishUiModel.value
                                ?.copy(isLoading = false)
                            publishUiEvent
                                .emit(
                                    UiEvent.InhalerSetSpacerError(
                                        inhalerFirmwareAndSpacer.throwable,
                                        !isAddNew()
                                    )
                                )
                        } else {
                            // A device without an id still has to be named, which then saves it.
                            if (isAddNew()) publishUiEvent.emit(UiEvent.Name) else updateDevice()
                        }
                    } catch (e: Exception) {
                        // Rethrown so the outer catch logs cancellation instead of reporting it as
                        // an Error event.
                        if (e is CancellationException) throw e
                        publishUiModel.value = publishUiModel.value?.copy(isLoading = false)
                        Timber.d("inhaler fragment flow spacer set exception")
                        Timber.d("VM spacer exception $e")
                        Timber.d("got error from inhaler $e")
                        publishUiEvent.emit(UiEvent.Error(e))
                    }


                } catch (cancellationException: CancellationException) {
                    Timber.tag("CancellationException").d(cancellationException.toString())
                } catch (e: Exception) {
                    publishUiEvent.emit(UiEvent.Error(e))
                }
            }
        }

    }

    fun namePressed() {
        analytics.logClick("name")
        publishUiEvent.emit(UiEvent.Name)
    }

    fun medicationPressed() {
        analytics.logClick("medication")
        publishUiEvent.emit(UiEvent.UpdateMedication)
    }

    fun removePressed() {
        analytics.logClick("remove")
        publishUiEvent.emit(UiEvent.RemoveInhaler)
    }

    /**
     * The spacer dialog opens only once the inhaler has reported its spacer state; spacer is null
     * before that and after a disconnect.
     */
    fun spacerPressed() {
        analytics.logClick("spacer")
        if (observeUiModel.value?.spacer != null) {
            publishUiEvent.emit(UiEvent.Spacer)
        }
    }

    /**
     * acquire(1) must succeed before this screen may connect. When it fails, InhalerBusy is
     * emitted and nothing is started.
     */
    fun resumed() {
        Timber.d("resumed")
        resumed = true
        if (inhalerOwnerInteractor.acquire(1)) {
            checkPermissionsAndStartBatteryLevel(true)

        } else {
            publishUiEvent.emit(UiEvent.InhalerBusy)
        }
    }

    /**
     * Passes false, so regaining focus re-checks permissions and can prompt again, but never
     * starts a second connection.
     */
    fun focusChanged(focused: Boolean) {
        if (focused && resumed) {
            Timber.d("focused")
            checkPermissionsAndStartBatteryLevel(false)
        }
    }

    /**
     * Stops and disconnects only when release(1) reports true.
     */
    fun paused() {
        Timber.d("paused")
        resumed = false
        if (inhalerOwnerInteractor.release(1)) {
            inhalerInteractor.stopAndDisconnect()
        }
    }

    fun permissionFailed() {
        publishUiEvent.emit(UiEvent.Back)
    }

    /**
     * Cases are tried in the order written and each needed action emits its own event. Any other
     * result counts as nothing needed, and only then does startBatteryLevel decide whether to
     * connect.
     */
    private fun checkPermissionsAndStartBatteryLevel(startBatteryLevel: Boolean) {
        when (permissionUtil.checkPermissions(true)) {
            ActionNeeded.LOCATION_DISABLED -> publishUiEvent.emit(UiEvent.Location)
            ActionNeeded.LOCATION_PERMISSION -> publishUiEvent.emit(UiEvent.LocationPermission)
            ActionNeeded.BLUETOOTH_PERMISSION -> publishUiEvent.emit(UiEvent.BluetoothPermission)
            ActionNeeded.BACKGROUND_LOCATION ->
                publishUiEvent.emit(UiEvent.BackgroundLocationPermission)
            ActionNeeded.BLUETOOTH_DISABLED -> publishUiEvent.emit(UiEvent.Bluetooth)
            else -> {

                if (startBatteryLevel) {
                    Timber.d("start battery level")
                    checkAndConnectInhaler()
                } else {
                    Timber.d("do not start battery level")
                }
            }
        }
    }

    /**
     * An inhaler already in use emits InhalerInUse and is not scanned. Failures stop the inhaler
     * first, and stopInhaler's result becomes the event's exit flag. Both emits switch to
     * Dispatchers.Main before touching the emitter.
     */
    private fun checkAndConnectInhaler() {

        viewModelScope.launch {
            try {
                val inhalerInUseConnected =
                    inhalerInfoInteractor.checkDeviceInUse(deviceMacAddress)
                Timber.d("check inhaler in use is $inhalerInUseConnected")
                if (!inhalerInUseConnected) {
                    inhalerInteractor.scanAndConnect(true, deviceMacAddress)
                } else {
                    withContext(Dispatchers.Main) {
                        publishUiEvent.emit(UiEvent.InhalerInUse)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    publishUiEvent.emit(UiEvent.InhalerConnectionError(e, stopInhaler()))
                }
            }
        }
    }

    private fun handleBatteryLevel(batteryLevel: Int?) {
        publishUiModel.value = publishUiModel.value?.copy(batteryLevel = batteryLevel)
    }

    /**
     * Only Ready and update-needed errors mark the model connected; Scanned, Connected, Connecting
     * and Scanning all leave connected false. Disconnected clears every value read from the
     * inhaler.
     */
    internal fun handleDeviceConnectionState(scanInfo: DeviceConnectionState) {
        Timber.d("got connection state $scanInfo")
        when (scanInfo) {
            is DeviceConnectionState.Scanned -> {

                // A Scanned state without scanInfo changes nothing.
                scanInfo.scanInfo?.let { info ->
                    updateUiFromConnectionState(info.version, info.spacer, false)

                    Timber.d("inhaler ready got firmware ${info.version}")
                    firmwareChanged(info.version)
                }
            }

            is DeviceConnectionState.Connected -> {
                publishUiModel.value = publishUiModel.value?.copy(connected = false)
            }
            is DeviceConnectionState.Connecting -> {
                publishUiModel.value = publishUiModel.value?.copy(connected = false)
            }
            is DeviceConnectionState.Disconnected -> {
                publishUiModel.value = publishUiModel.value?.copy(
                    batteryLevel = null,
                    connected = false,
                    firmwareVersion = null,
                    spacer = null,
                )
            }
            is DeviceConnectionState.Error -> {
                // An update-needed error is shown like a Ready state, so firmware version, spacer
                // and battery still appear.
                if (scanInfo.throwable is DeviceUpdateNeededException) {
                    handleUpdateNeeded((scanInfo.throwable as DeviceUpdateNeededException).firmwareVersion, scanInfo.spacer)
                } else {
                    // Other errors only stop the inhaler when release(1) reports true; otherwise
                    // they are shown as a plain Error event.
                    if (inhalerOwnerInteractor.release(1)) {
                        if (setSpacerJob?.isActive == true) {
                            setSpacerJob?.cancel()
                            setSpacerJob = null
                        } else {
                            publishUiEvent.emit(
                                UiEvent.InhalerConnectionError(
                                    scanInfo.throwable,
                                    stopInhaler()
                                )
                            )
                        }
                    } else {
                        publishUiEvent.emit(UiEvent.Error(scanInfo.throwable))

                    }
                }

            }
            is DeviceConnectionState.Ready -> {
                handleReadyState(scanInfo.firmwareVersion, scanInfo.spacer)
            }
            is DeviceConnectionState.Scanning -> {
                publishUiModel.value = publishUiModel.value?.copy(connected = false)
            }
            else -> {}
        }
    }

    /**
     * Besides disconnecting, it resets the inhaler fields and isLoading, and returns whether the
     * device is still being added.
     */
    internal fun stopInhaler(): Boolean {
        inhalerInteractor.stopAndDisconnect()
        publishUiModel.value = publishUiModel.value?.copy(
            batteryLevel = null,
            connected = false,
            firmwareVersion = null,
            spacer = null,
            isLoading = false
        )
        return isAddNew()
    }

    /**
     * False when deviceInfo is null, so a state that arrives before the stored record counts as an
     * existing device.
     */
    private fun isAddNew() = publishUiModel.value?.deviceInfo?.id?.isEmpty() == true

    private fun handleUpdateNeeded(firmwareVersion: String?, spacer: Boolean?) {
        handleReadyState(firmwareVersion, spacer)
    }

    /**
     * A device still being added always shows spacer false, whatever the inhaler reports.
     */
    private fun updateUiFromConnectionState(
        firmwareVersion: String?,
        spacer: Boolean?,
        ready: Boolean
    ) {
        publishUiModel.value = publishUiModel.value?.copy(
            connected = ready,
            firmwareVersion = firmwareVersion,
            spacer = if (isAddNew()) false else (spacer),
            spacerResId = getSpacerResId(spacer)
        )
    }

    /**
     * Two separate coroutines: the model update does not wait for getBatteryLevel, and the battery
     * level is written only when that call returns.
     */
    private fun handleReadyState(firmwareVersion: String?, spacer: Boolean?) {
        viewModelScope.launch {
            updateUiFromConnectionState(firmwareVersion, spacer, true)
        }

        viewModelScope.launch {
            Timber.d("inhaler ready launch battery")
            val batteryLevel = inhalerInteractor.getBatteryLevel()

            Timber.d("inhaler ready got battery $batteryLevel")
            handleBatteryLevel(batteryLevel)
        }
    }

    /**
     * Appends a counter from 2 until the name is unused. Example: medicationName "Blue" with
     * existing ["Aos Blue"] tries "Aos Blue" (taken), then returns "Aos Blue 2".
     */
    fun generateName(medicationName: String): String {
        var n = 1
        var name: String
        do {
            name = "$DEFAULT_INHALER_PREFIX $medicationName${if (n == 1) "" else " $n"}"
            n++
        } while (devicesNames.contains(name))
        return name
    }

    /**
     * Name, medication and spacer rows show only for a record with a non-empty id, meaning a
     * device that is already saved.
     */
    internal fun handleInhalerInfo(inhalerInfo: InhalerInfo) {
        publishUiModel.value = publishUiModel.value?.copy(
            deviceInfo = inhalerInfo,
            name = inhalerInfo.name,
            medication = inhalerInfo.medication,
            medicationVisible = (inhalerInfo.id.isNotEmpty() == true),
            nameVisible = (inhalerInfo.id.isNotEmpty() == true),
            spacerVisible = (inhalerInfo.id.isNotEmpty() == true),
        )
    }

    fun showInstructions() {
        analytics.logClick("aosInstructions1")
        publishUiEvent.emit(UiEvent.Instructions)
    }


    /**
     * Ends the add flow: after a successful save the Instructions event follows, and isLoading is
     * cleared on both paths.
     */
    private fun saveDevice() {
        publishUiModel.value = publishUiModel.value?.copy(isLoading = true)
        viewModelScope.launch {
            try {

                Timber.d("saving device")
                inhalerInfoInteractor.saveDevice()
                publishUiModel.value = publishUiModel.value?.copy(isLoading = false)
                publishUiEvent.emit(UiEvent.Instructions)
            } catch (e: Exception) {
                Timber.d("device error")
                publishUiEvent.emit(UiEvent.Error(e))
                publishUiModel.value = publishUiModel.value?.copy(isLoading = false)
            }
        }


    }

    fun setRemoveVisibility(visible: Boolean) {
        publishUiModel.value = publishUiModel.value?.copy(removeVisible = visible)

    }

    /**
     * back defaults to true, which closes the screen after a successful update;
     * medicationSavePressed passes false to stay.
     */
    private fun updateDevice(back: Boolean = true) {
        publishUiModel.value = publishUiModel.value?.copy(isLoading = true)
        viewModelScope.launch {
            try {
                inhalerInfoInteractor.updateDevice()
                publishUiModel.value = publishUiModel.value?.copy(isLoading = false)
                if (back)
                    publishUiEvent.emit(UiEvent.Back)
            } catch (e: Exception) {
                publishUiEvent.emit(UiEvent.Error(e))
                publishUiModel.value = publishUiModel.value?.copy(isLoading = false)
            }
        }

    }


    /**
     * null maps to the empty string resource, true to yes and false to no.
     */
    internal fun getSpacerResId(spacer: Boolean?): Int = when {
        spacer == null -> R.string.empty
        spacer -> R.string.yes
        else -> R.string.no
    }
}
