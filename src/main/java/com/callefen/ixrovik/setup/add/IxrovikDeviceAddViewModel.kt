/*
 * Runs the add-device setup screen. On creation it searches for an inhaler, checks whether the
 * device found is already in use, then connects to it and either passes it on to the setup flow or
 * shows a failure route. Progress is published as a UiState through observeUi. Each search runs in
 * addJob, and waitForDevice cancels the previous search before launching a new one. back cancels
 * both the search and all SDK work before navigating up.
 */
package com.callefen.ixrovik.setup.add

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.ixrovik.R
import com.callefen.ixrovik.analytics.IxrovikAnalyticsLogger
import com.callefen.ixrovik.config.IxrovikInputHolder
import com.callefen.ixrovik.device.DeviceAddInteractor
import com.callefen.ixrovik.device.DeviceAddInteractor.AddDeviceResult
import com.callefen.ixrovik.device.DeviceAddInteractorHolder
import com.callefen.ixrovik.device.SdkObserver
import com.callefen.ixrovik.device.SdkObserverHolder
import com.callefen.ixrovik.nav.IxrovikRouteNavigator
import com.callefen.ixrovik.settings.IxrovikSettingsRoute
import com.callefen.ixrovik.settings.data.IxrovikSettingsInteractor
import com.callefen.ixrovik.settings.data.IxrovikSettingsInteractorHolder
import com.callefen.ixrovik.setup.ScreenStep
import com.callefen.ixrovik.setup.SetupInteractor
import com.callefen.ixrovik.setup.SetupInteractorHolder
import com.garrira.model.SmartInhalerDevice
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

/**
 * Each dependency defaults to its holder's shared instance, so callers can pass their own.
 */
class IxrovikDeviceAddViewModel(
  private val sdkObserver: SdkObserver = SdkObserverHolder.instance,
  private val interactor: DeviceAddInteractor = DeviceAddInteractorHolder.instance,
  private val ixrovikSettingsInteractor: IxrovikSettingsInteractor =
    IxrovikSettingsInteractorHolder.instance,
  internal val setupInteractor: SetupInteractor = SetupInteractorHolder.instance,
  private val input: IxrovikInputHolder = IxrovikInputHolder.instance,
) : ViewModel() {

  /**
   * Read through input() on every access instead of being stored at construction.
   */
  private val routeNavigator: IxrovikRouteNavigator
    get() = input().routeNavigator

  private val publishUi = MutableStateFlow<UiState>(UiState.NotStarted)
  val an: IxrovikAnalyticsLogger
    get() = input().an

  /**
   * Read-only view of publishUi. It starts as NotStarted, but init moves it to Searching straight
   * away.
   */
  val observeUi: StateFlow<UiState> = publishUi

  internal val screen: ScreenStep?
    get() {
      return setupInteractor.current()
    }

  fun onCancel() {
    setupInteractor.cancel()
  }

  fun requestPermissions(context: Context): PermissionNeeded {
    return PermissionsUtil.checkPermissions(context)
  }

  fun navigateToPermissionsDialog(actionNeeded: PermissionNeeded) {
    ixrovikSettingsInteractor.callDialog(actionNeeded, permissionRequest = false)
    routeNavigator.navigateTo(PermissionsRoute)
  }

  fun retry() {
    Timber.d("retry")
    waitForDevice()
  }

  private fun waitForDevice() {
    Timber.d("wait for device")
    // Cancelling first stops an earlier findDevice from still writing state after a retry.
    addJob.cancel()
    publishUi.value = UiState.Searching
    addJob =
      viewModelScope.launch {
        val device = interactor.findDevice()
        // A null device is treated as a timeout and ends in Failed.DeviceNotDiscovered.
        if (device == null) {
          Timber.d("found no devices because timeout")
          navigateToFailed()
          publishUi.value = UiState.Failed.DeviceNotDiscovered
        } else {
          Timber.d("found latest device ${device.serialNumber}")
          publishUi.value = UiState.Pairing
          checkDeviceInUse(device)
        }
      }
    Timber.d("discover NOT on main")
    // Discovery is triggered only after the search coroutine has been launched.
    sdkObserver.holder.discover()
  }

  /**
   * A fresh Job, so the first cancel in waitForDevice has something to cancel. The init block sits
   * below this initializer, so addJob is already set when init runs.
   */
  private var addJob: Job = Job()

  /**
   * The in-use check and connection run in a separate coroutine, so only the search is cancelled
   * through addJob here.
   */
  fun back() {
    addJob.cancel()
    interactor.sdkHolder.cancelAll()
    routeNavigator.navigateUp()
  }

  private fun navigateToFailed() {
    viewModelScope.launch(Dispatchers.Main) { routeNavigator.navigateTo(IxrovikPairingFailedRoute) }
  }

  fun navigateToSettings() {
    Timber.d("navigate to settings")
    routeNavigator.navigateToReplacing(IxrovikSettingsRoute)
  }

  private fun checkDeviceInUse(smartInhalerDevice: SmartInhalerDevice) {
    viewModelScope.launch {
      try {
        val inUse = ixrovikSettingsInteractor.checkInUse(smartInhalerDevice.serialNumber)
        if (inUse) {
          Timber.d("Device is in use: ${smartInhalerDevice.serialNumber}")
          routeNavigator.navigateTo(DeviceInUseRoute)
          // A failed state enables the try-again button for when the user comes back here.
          publishUi.value = UiState.Failed.Other
        } else {
          addDevice(smartInhalerDevice.serialNumber)
        }
      } catch (e: CancellationException) {
        throw e
      } catch (e: Exception) {
        // Any exception from the in-use check or from adding shows a snackbar, and the UI state is
        // set to Failed.Other.
        routeNavigator.showErrorSnackbar(e, R.string.error)
        publishUi.value = UiState.Failed.Other
      }
    }
  }

  private suspend fun addDevice(id: String) {
    Timber.d("deviceId $id")
    // A placeholder that is replaced only when the result is Ready.
    var device = SmartInhalerDevice()
    val result = interactor.connect(id)
    var failed: UiState.Failed? = null
    var proceed = false
    // A result that matches no branch leaves failed null and proceed false. It therefore falls
    // through to Failed.Other below.
    when {
      result == AddDeviceResult.DeviceNotFound -> {
        Timber.d("not found")
        failed = UiState.Failed.DeviceNotFound
      }
      result == AddDeviceResult.FailedNeededPairing -> {
        Timber.d("need pairing but pairing failed")
        failed = UiState.Failed.NeededPairing
      }
      result is AddDeviceResult.ReadyNoData -> {
        Timber.d("ReadyNoData")
        failed = UiState.Failed.NoData
      }
      result is AddDeviceResult.Ready -> {
        Timber.d("ready")
        device = result.device
        proceed = true
      }
    }
    Timber.d("cancel")
    // SDK operations are cancelled whatever the outcome, before success or failure is handled.
    interactor.sdkHolder.cancelAll()
    if (proceed) {
      Timber.d("proceed finished adding")
      setupInteractor.addInfo(device)
      publishUi.value = UiState.PairingDone
      // Routing to the next step is launched on Main after the device info has been stored and
      // PairingDone published.
      viewModelScope.launch(Dispatchers.Main) { setupInteractor.routeToNext() }
    } else {
      Timber.d("do not proceed")
      navigateToFailed()

      publishUi.value = failed ?: UiState.Failed.Other
    }
  }

  /**
   * loading is true only for Searching and Pairing, the states where work is in progress.
   */
  sealed class UiState(val loading: Boolean = false) {
    object NotStarted : UiState()

    object Searching : UiState(true)

    object Pairing : UiState(true)

    sealed class Failed : UiState() {

      object DeviceNotFound : Failed()

      object DeviceNotDiscovered : Failed()

      object NoData : Failed()

      object NeededPairing : Failed()

      object Other : Failed()
    }

    object Complete : UiState()

    object PairingDone : UiState(false)
  }

  /**
   * The search starts as soon as the view model is created. This block follows every property, so
   * all of them are initialized by then.
   */
  init {
    waitForDevice()
  }
}
