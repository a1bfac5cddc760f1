/*
 * Tracks settings for one selected device: its id from setDeviceId, a cached copy of it, the
 * chosen medication and the state of the permission and removal dialogs. changeName and
 * updateMedication look the id up in the data source's current list, copy that device with the
 * change, cache it and return it. updateDevice then saves the cached copy. All dialog state is one
 * PermissionEvent flow, replaced by copy so each call changes only its own flags.
 */
package com.callefen.ixrovik.settings.data

import com.callefen.ixrovik.device.SdkHolder
import com.callefen.ixrovik.device.SdkHolderHolder
import com.callefen.ixrovik.medication.data.IxrovikMedicationDataSource
import com.callefen.ixrovik.medication.data.IxrovikMedicationRepositoryHolder
import com.callefen.ixrovik.settings.model.IxrovikInfo
import com.callefen.ixrovik.setup.add.PermissionNeeded
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class IxrovikSettingsInteractor(
  private val medicationRepository: IxrovikMedicationDataSource = IxrovikMedicationRepositoryHolder.instance,
  private val ixrovikInfoDataSource: IxrovikInfoDataSource = IxrovikInfoRepositoryHolder.instance,
  private val sdkHolder: SdkHolder = SdkHolderHolder.instance,
) {

  fun setDeviceId(deviceId: String) {
    // Only the id changes here; the cached device stays as it was until processNewList, changeName
    // or updateMedication finds the id in a list.
    selectedId = deviceId
  }

  /**
   * Starts empty, so calling updateMedication before selectMedication sets the medication to an
   * empty string.
   */
  private val publishSelectedMedication = MutableStateFlow("")
  val observeSelectedMedication: SharedFlow<String> = publishSelectedMedication

  private val publishPermissionEvent = MutableStateFlow(PermissionEvent())
  val observePermissionEvent: StateFlow<PermissionEvent> = publishPermissionEvent

  private var selectedId = ""
  private var selectedDevice = IxrovikInfo()
  val observeIxrovikInfos get() = ixrovikInfoDataSource.observeIxrovikInfos

  val selectedDeviceMedication get() = selectedDevice.medication

  fun callDialog(actionNeeded: PermissionNeeded, permissionRequest: Boolean) {
    // Also clears responseWaiting but leaves removeDevice untouched.
    publishPermissionEvent.value =
      publishPermissionEvent.value.copy(
        permissionRequired = actionNeeded,
        permissionRequest = permissionRequest,
        responseWaiting = false
      )
  }

  fun requestPermission() {
    publishPermissionEvent.value =
      publishPermissionEvent.value.copy(permissionRequest = true, responseWaiting = false)
  }

  fun denyPermissionRequest() {
    publishPermissionEvent.value =
      publishPermissionEvent.value.copy(permissionRequest = false, responseWaiting = true)
  }

  fun cancelRemoveDialog() {
    publishPermissionEvent.value = publishPermissionEvent.value.copy(removeDevice = false)
  }

  suspend fun updateDevice() {
    // Saves the cached copy, so the edit calls must run first.
    ixrovikInfoDataSource.updateIxrovikDevice(selectedDevice)
  }

  suspend fun checkInUse(serial: String): Boolean {
    return ixrovikInfoDataSource.checkDeviceInUse(serial)
  }

  fun changeName(deviceName: String): IxrovikInfo {
    // If the id is not in the current list, the name is dropped and the old cached device is
    // returned.
    selectedDevice()?.let {
      selectedDevice = it.copy(name = deviceName)
    }
    return selectedDevice
  }

  // Looks up the device with the selected id in the current device list
  private fun selectedDevice() = observeIxrovikInfos.value.firstOrNull { it.id == selectedId }

  fun updateMedication(): IxrovikInfo {
    selectedDevice()?.let { selectedDevice = it.copy(medication = publishSelectedMedication.value) }
    return selectedDevice
  }

  suspend fun selectMedication(medication: String) {
    publishSelectedMedication.emit(medication)
  }

  suspend fun getMedications(): List<String> {
    // Uses the cached device's model, which after removeDevice is that of a default IxrovikInfo.
    return medicationRepository.getMedications(selectedDevice.model)
  }

  suspend fun removeDevice() {
    // selectedId is kept, so both the data source removal and unpair below use it after the cache
    // is reset.
    publishPermissionEvent.value =
      publishPermissionEvent.value.copy(removeDevice = true)
    selectedDevice = IxrovikInfo()
    ixrovikInfoDataSource.removeIxrovikDevice(selectedId)
    sdkHolder.unpair(selectedId)
  }

  suspend fun getIxrovikDevices() {
    ixrovikInfoDataSource.getIxrovikDevices()
  }

  fun processNewList(ixrovikList: List<IxrovikInfo>): IxrovikInfo {
    // A list without the selected id keeps the last cached device.
    selectedDevice = ixrovikList.firstOrNull { it.id == selectedId } ?: selectedDevice
    return selectedDevice
  }

  data class PermissionEvent(
    val permissionRequired: PermissionNeeded = PermissionNeeded.NONE,
    val permissionRequest: Boolean = false,
    val responseWaiting: Boolean = false,
    val removeDevice: Boolean = false,
  )
}
