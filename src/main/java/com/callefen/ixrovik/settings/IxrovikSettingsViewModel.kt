/*
 * Drives the device settings screen by folding three interactor flows into one UiState held in a
 * MutableStateFlow, and turns user actions into interactor calls and navigation. The init block
 * starts one collector per flow in viewModelScope. Each collector publishes a copy of the current
 * state with its own fields changed, so fields it does not touch are kept. Device saves go through
 * updateDevice, which wraps the save in the loading flag. EventState records whether the screen
 * shows details or name editing, and back() uses it to choose between leaving the screen and
 * returning to the details view.
 */
package com.callefen.ixrovik.settings

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.ixrovik.R
import com.callefen.ixrovik.analytics.IxrovikAnalyticsLogger
import com.callefen.ixrovik.config.IxrovikInputHolder
import com.callefen.ixrovik.device.SdkObserver
import com.callefen.ixrovik.device.SdkObserverHolder
import com.callefen.ixrovik.medication.MedicationSelectRoute
import com.callefen.ixrovik.nav.IxrovikRouteNavigator
import com.callefen.ixrovik.settings.data.IxrovikSettingsInteractor
import com.callefen.ixrovik.settings.data.IxrovikSettingsInteractorHolder
import com.callefen.ixrovik.setup.SensorType
import com.callefen.ixrovik.setup.SetupInteractor
import com.callefen.ixrovik.setup.SetupInteractorHolder
import com.callefen.ixrovik.setup.add.PermissionNeeded
import com.callefen.ixrovik.setup.add.PermissionsRoute
import com.callefen.ixrovik.setup.add.PermissionsUtil
import com.callefen.ixrovik.setup.instruction.IxrovikSetupRoute
import java.util.Date
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Every dependency defaults to its holder's shared instance, so the class can be created with no
 * arguments; passing other instances replaces them.
 */
class IxrovikSettingsViewModel(
    private val ixrovikSettingsInteractor: IxrovikSettingsInteractor = IxrovikSettingsInteractorHolder.instance,
    private val sdkObserver: SdkObserver = SdkObserverHolder.instance,
    private val setupInteractor: SetupInteractor = SetupInteractorHolder.instance,
    private val input: IxrovikInputHolder = IxrovikInputHolder.instance
) : ViewModel() {

    /**
     * As a getter this is read through input() on each access rather than stored, so each call
     * uses the navigator the input holder has at that moment.
     */
    private val routeNavigator: IxrovikRouteNavigator
        get() = input().routeNavigator
    /**
     * editable is read from the config once, at construction; no later code in this class changes
     * it.
     */
    private val publishUiState = MutableStateFlow(UiState(editable = input().config.canEdit))
    val analytics: IxrovikAnalyticsLogger
        get() = input().an

    /**
     * Read-only view of the same flow, so only this class can publish new states.
     */
    val observeUiState: StateFlow<UiState> = publishUiState

    init {
        viewModelScope.launch {
            // Each permission event overwrites the three permission fields; every other field
            // keeps its current value.
            ixrovikSettingsInteractor.observePermissionEvent.collect {
                publishUiState.value = publishUiState.value.copy(
                    removeDevice = it.removeDevice,
                    permissionRequired = it.permissionRequired,
                    permissionRequest = it.permissionRequest
                )
            }
        }
        viewModelScope.launch {
            ixrovikSettingsInteractor.observeSelectedMedication.collect {
                // Holds the medication picked elsewhere; the device list collector below
                // overwrites this field with the device's stored medication on each emission.
                publishUiState.value = publishUiState.value.copy(medicationSelected = it)
            }
        }

        viewModelScope.launch {
            try {
                ixrovikSettingsInteractor.observeIxrovikInfos.collect {
                    // The interactor reduces each emitted list to one device info, which drives
                    // the rest of this block.
                    val airInfo =
                        ixrovikSettingsInteractor.processNewList(it)

                    // While adding a device the state is not refreshed from the list; only an info
                    // with an empty id has an effect, calling back() on the main thread.
                    if (publishUiState.value.eventState == EventState.AddDevice) {
                        if (airInfo.id.isEmpty()) launch(Dispatchers.Main) { back() }

                    } else {
                        // The clock reported by the sdk is preferred to the stored last sync time;
                        // when the sdk has none, or formatting its date yields null, lastSyncTime
                        // is formatted from its string form instead.
                        val deviceClock: Date? =
                            sdkObserver.getDeviceClock(
                                airInfo.serialNumber
                            )
                        val dateTimeDividedByTime =
                            if (deviceClock == null) {
                                (
                                    airInfo.lastSyncTime.toString()
                                ).fromDateWithTzToString()
                            } else {
                                deviceClock.fromDateWithTzToString()
                                    ?: airInfo.lastSyncTime.toString().fromDateWithTzToString()
                            }

                        // Models unknown to SensorType give 0, which leaves the state without a
                        // drawable id.
                        val deviceImage =
                            SensorType.forModel(airInfo.model)?.sensorImage
                                ?: 0

                        // Every emission resets eventState to Init, which ends any name edit in
                        // progress, and sets addMode when the id is empty. The live battery level
                        // from the sdk wins over the stored one when present.
                        publishUiState.value = publishUiState.value.copy(
                            deviceId = airInfo.id,
                            deviceImage = deviceImage,
                            name = airInfo.name,
                            medication = airInfo.medication,
                            medicationSelected = airInfo.medication,
                            batteryLevel = (sdkObserver.getBatteryLevel(airInfo.serialNumber)
                                ?: airInfo.batteryLevel),
                            deviceSerial = airInfo.serialNumber,
                            deviceLastSync = dateTimeDividedByTime,
                            eventState = EventState.Init,
                            addMode = airInfo.id.isEmpty(),
                            model = airInfo.model,
                        )
                    }
                }
            } catch (e: CancellationException) {
                // This catch comes before the generic one, so cancellation of viewModelScope is
                // only logged and shows no error snackbar.
                Timber.tag("CancellationException").d("$e")
            } catch (e: Exception) {
                // Any other failure ends the collection, so after an error the state no longer
                // follows the device list.
                routeNavigator.showErrorSnackbar(e, R.string.could_not_add_device)
            }
        }
    }

    fun showHelp() {
        // The model is handed to the setup interactor before navigating, so the setup route has it
        // on arrival.
        setupInteractor.setModelForInstructions(publishUiState.value.model)
        routeNavigator.navigateTo(IxrovikSetupRoute)
    }

    fun requestPermissions(context: Context): PermissionNeeded {
        // Returns the check result so the caller can decide whether to pass it on to
        // navigateToPermissionsDialog.
        return PermissionsUtil.checkPermissions(context)
    }

    fun navigateToPermissionsDialog(actionNeeded: PermissionNeeded) {
        // The needed action is given to the interactor, with false as the second argument, before
        // the permissions route opens.
        ixrovikSettingsInteractor.callDialog(actionNeeded, false)
        routeNavigator.navigateTo(PermissionsRoute)
    }

    fun changeDeviceName(deviceName: String) {
        viewModelScope.launch {
            // changeName returns the updated info; its name is published at once, and updateDevice
            // then saves the device.
            val airInfo = ixrovikSettingsInteractor.changeName(deviceName)
            publishUiState.value =
                publishUiState.value.copy(name = airInfo.name)
            updateDevice()
        }
    }

    fun updateMedication() {
        viewModelScope.launch {
            try {
                ixrovikSettingsInteractor.updateMedication().let {
                    // An empty id means the device is not saved yet, so the name and medication
                    // are shown and the screen moves to name editing instead of saving; otherwise
                    // the device is saved at once.
                    if (it.id.isEmpty()) {
                        publishUiState.value =
                            publishUiState.value.copy(
                                name = it.name,
                                medication = it.medication,
                                eventState = EventState.EditName
                            )
                    } else
                        updateDevice()
                }
            } catch (e: Exception) {
                routeNavigator.showErrorSnackbar(e, R.string.could_not_update_medication)
            }
        }

    }

    private fun updateDevice() {
        // Loading is set before the save starts and cleared when it succeeds or fails.
        publishUiState.value =
            publishUiState.value.copy(loading = true)
        // The save runs in its own coroutine, so the caller returns before it finishes, and a
        // failure becomes a snackbar instead of propagating.
        viewModelScope.launch {
            try {
                ixrovikSettingsInteractor.updateDevice()
            } catch (e: Exception) {
                routeNavigator.showErrorSnackbar(e, R.string.could_not_save_data)
            } finally {
                publishUiState.value =
                    publishUiState.value.copy(loading = false)
            }
        }
    }

    fun navigateToRemoveDialog() {
        // The click is logged before the remove dialog opens.
        analytics.logClick("remove")
        routeNavigator.navigateTo(RemoveDeviceRoute)
    }

    fun navigateToMedicationSelect() {
        routeNavigator.navigateTo(MedicationSelectRoute)
    }

    fun back() {
        // Init cancels any pending remove dialog and leaves the screen; AddDevice ignores back. In
        // EditName, add mode has no details view to return to, so the screen is left; otherwise
        // the details view is shown again.
        when (publishUiState.value.eventState) {
            is EventState.Init -> {
                ixrovikSettingsInteractor.cancelRemoveDialog()
                routeNavigator.navigateUp()
            }
            is EventState.AddDevice -> {}
            is EventState.EditName -> {
                if (publishUiState.value.addMode)
                    routeNavigator.navigateUp()
                else
                    publishUiState.value =
                        publishUiState.value.copy(eventState = EventState.Init)
            }
        }
    }

    fun selectName() {
        // Enters name editing; back() leaves it again.
        publishUiState.value = publishUiState.value.copy(eventState = EventState.EditName)
    }

    @Stable
    sealed class EventState {
        @Stable
        object Init : EventState()

        @Stable
        object AddDevice : EventState()

        @Stable
        object EditName : EventState()
    }

    /**
     * The defaults describe an empty, non-editable screen until the collectors fill it in.
     */
    @Stable
    data class UiState(
        val deviceId: String = "",
        @DrawableRes val deviceImage: Int = 0,
        val name: String = "",
        val medication: String = "",
        val medicationSelected: String = "",
        val batteryLevel: Int = 0,
        val deviceSerial: String = "",
        val deviceLastSync: String = "",
        val loading: Boolean = false,
        val eventState: EventState = EventState.Init,
        val addMode: Boolean = false,
        val editable: Boolean = false,
        val removeDevice: Boolean = false,
        val permissionRequired: PermissionNeeded = PermissionNeeded.NONE,
        val permissionRequest: Boolean = false,
        val model: String = ""
    )
}
