/*
 * Answers AosPermissionUtil's queries for the application context, using EasyPermissions for
 * runtime permissions and system settings or services for location and Bluetooth state. A
 * permission check returns true on Android versions where that permission does not exist.
 */
package com.callefen.aos.sync.util.ext

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import pub.devrel.easypermissions.EasyPermissions

class AosEasyPermissionUtil @Inject constructor(
    @ApplicationContext val context: Context
) : AosPermissionUtil {

    /**
     * Checked only on API 29 and 30 (Q up to but not including S); every other version returns
     * true without asking.
     */
    override fun hasBackgroundLocationPermission(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S
        ) {
            EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else {
            true
        }

    override fun hasBluetoothPermission(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            EasyPermissions.hasPermissions(
                context, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN
            )
        } else {
            // Runtime Bluetooth permissions only exist from Android 12 on
            true
        }

    override fun hasLocationPermission(): Boolean =
        EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)

    override fun isLocationEnabled(): Boolean {
        // Location counts as on unless LOCATION_MODE reads off, and a missing setting defaults to
        // off, giving false.
        if (LOCATION_REQUIRED_FOR_GEOHASH) {
            return Settings.Secure.getInt(
                context.contentResolver,
                Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF
            ) != Settings.Secure.LOCATION_MODE_OFF
        }
        return true
    }

    override fun isBluetoothEnabled(): Boolean {
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter = bluetoothManager.adapter
        // A device without a Bluetooth adapter gives null here and is reported as disabled.
        return bluetoothAdapter?.isEnabled ?: false
    }

    companion object {
        const val LOCATION_REQUIRED_FOR_GEOHASH = true
    }
}
