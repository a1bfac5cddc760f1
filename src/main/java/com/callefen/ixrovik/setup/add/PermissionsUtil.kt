/*
 * Checks the runtime permissions and system settings that location and Bluetooth work depend on,
 * and returns the first unmet one as a PermissionNeeded value. checkPermissionsLocation looks only
 * at fine and background location, at every API level. checkPermissions tests location services,
 * location permission, background location, Bluetooth permission and Bluetooth on/off, in that
 * fixed order. On Android 12 and later its location steps always pass. Each check reads the
 * current system state on every call, and the object keeps no state.
 */
package com.callefen.ixrovik.setup.add

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings

import androidx.core.content.ContextCompat

/**
 * Util class to check for permissions
 */
internal object PermissionsUtil {

    /**
     * Fine location is tested first, so a device lacking both grants gets LOCATION_PERMISSION.
     * BACKGROUND_LOCATION is returned only once fine location is granted.
     */
    fun checkPermissionsLocation(context: Context): PermissionNeeded {
        return if (!hasLocationPermissionAllVersions(context)){
            PermissionNeeded.LOCATION_PERMISSION
        } else if (!hasBackgroundLocationPermissionAllVersions(context)){
            PermissionNeeded.BACKGROUND_LOCATION
        }
        else {
            PermissionNeeded.NONE
        }
    }

    /**
     * Order decides the result when several checks fail. For example, on Android 11 with location
     * services off and Bluetooth off, this returns LOCATION_DISABLED, and later problems are
     * reported only after that passes. On Android 12 and later the first three checks always pass,
     * so only Bluetooth permission and state matter.
     */
    fun checkPermissions(context: Context): PermissionNeeded {
        return if (!isLocationEnabled(context)){
            PermissionNeeded.LOCATION_DISABLED
        } else if (!hasLocationPermission(context)){
            PermissionNeeded.LOCATION_PERMISSION
        }  else if (!hasBackgroundLocationPermission(context)){
            PermissionNeeded.BACKGROUND_LOCATION
        } else if (!hasBluetoothPermission(context)){
            PermissionNeeded.BLUETOOTH_PERMISSION
        } else if (!isBluetoothEnabled(context)) {
            PermissionNeeded.BLUETOOTH_DISABLED
        } else {
            PermissionNeeded.NONE
        }
    }

    /**
     * True below Android 10, where ACCESS_BACKGROUND_LOCATION does not exist. Unlike
     * hasBackgroundLocationPermission, it still requires the grant on Android 12 and later.
     */
    private fun hasBackgroundLocationPermissionAllVersions(context: Context): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
    }

    private fun hasLocationPermissionAllVersions(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun hasBackgroundLocationPermission(context: Context): Boolean {
        // Only Android 10 and 11 (API 29 and 30) actually check the grant; every other level
        // returns true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ||
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
    }

    fun hasBluetoothPermission(context: Context): Boolean {
        // From Android 12 both BLUETOOTH_CONNECT and BLUETOOTH_SCAN must be granted. Earlier
        // levels have neither runtime permission and get true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
                    &&
                    ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_SCAN
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }

    fun hasLocationPermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            return true; // bluetooth permissions works without location
        } else {
            // Below Android 12 this is the same fine-location check that
            // hasLocationPermissionAllVersions makes at every level.
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun isLocationEnabled(context: Context): Boolean {
        val locationMode: Int = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                 return true // bluetooth permissions works without location
            }
            else -> {
                // A missing setting reads as LOCATION_MODE_OFF, so an absent value counts as
                // disabled.
                Settings.Secure.getInt(
                    context.contentResolver,
                    Settings.Secure.LOCATION_MODE,
                    Settings.Secure.LOCATION_MODE_OFF
                )
            }
        }
        return if (locationMode == Settings.Secure.LOCATION_MODE_OFF) {
            false
        } else true
    }

    fun isBluetoothEnabled(context: Context): Boolean {
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter: BluetoothAdapter? = bluetoothManager.adapter
        // A device with no Bluetooth adapter gives a null adapter here and is reported as
        // disabled.
        return bluetoothAdapter?.isEnabled ?: false
    }
}
