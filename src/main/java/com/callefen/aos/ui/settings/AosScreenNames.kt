/*
 * Maps fully qualified class names of activities and of fragments or dialogs to short screen
 * labels, kept in two separate lookups. Keys come from ::class.java.name, so they follow the
 * classes if they are renamed or moved.
 */
package com.callefen.aos.ui.settings

import com.callefen.aos.ui.medicine.InhalerMedicationSelectActivity
import com.callefen.aos.ui.update.DeviceUpdateFragment
import com.callefen.aos.ui.util.BackgroundLocationPermissionDialog
import com.callefen.aos.ui.util.BluetoothDialog
import com.callefen.aos.ui.util.LocationDialog
import com.callefen.aos.ui.util.LocationPermissionDialog

object AosScreenNames {
    /**
     * Keys include the package, so lookups must use the full class name, not the simple name.
     */
    val activityNames = mapOf(
        AosDevicesActivity::class.java.name to "aosList",
        InhalerMedicationSelectActivity::class.java.name to "aosMedicationList"
    )

    /**
     * A class absent from this map has no label; the labels here are all distinct.
     */
    val fragmentNames = mapOf(
        DeviceDetailsListFragment::class.java.name to "deviceDetails",
        AddDeviceFragment::class.java.name to "aosSelect",
        DeviceDetailsFragment::class.java.name to "aosSettings",
        DeviceDetailsNameFragment::class.java.name to "aosName",
        DeviceInstructionsFragment::class.java.name to "aosInstructions",
        DeviceDetailsSpacerFragment::class.java.name to "aosSpacer",
        DeviceRemoveFragment::class.java.name to "aosRemove",
        DevicesFragment::class.java.name to "aosDevices",
        DeviceUpdateFragment::class.java.name to "aosUpdate",
        InhalerInUseDialog::class.java.name to "aosInUse",
        InhalerBusyDialog::class.java.name to "aosBusy",
        LocationDialog::class.java.name to "aosLocations",
        LocationPermissionDialog::class.java.name to "aosLocationPermission",
        BluetoothDialog::class.java.name to "aosBluetooth",
        BackgroundLocationPermissionDialog::class.java.name to "aosBackgroundLocationPermission"
    )
}
