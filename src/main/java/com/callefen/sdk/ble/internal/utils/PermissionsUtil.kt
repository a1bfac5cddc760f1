package com.callefen.sdk.ble.internal.utils

import android.Manifest
import android.content.Context
import android.os.Build

/**
 * Works out which Bluetooth runtime permissions the running Android version needs and which of
 * them are still missing.
 */
object PermissionsUtil {
    /**
     * Returns a [List] of [String] of the permissions needed to get BLE devices config working properly
     * that have not been granted yet.
     * This depends on the current running SDK.
     * @param context [Context]
     */
    @JvmStatic
    fun getMissingBluetoothPermissions(context: Context): List<String> =
        getRequiredBluetoothPermissions().filter { !context.hasPermission(it) }

    /**
     * Pulls out the Permission Strings we need to function with BLE devices
     * This depends on the current running SDK.
     * @return [Array]
     */
    private fun getRequiredBluetoothPermissions(): Array<String> {
        // Android 12 (S) replaced the old Bluetooth permissions and location-based scanning with
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT, so the required set depends on the running SDK.
        val permissions: Array<String> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                arrayOf(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
                )
            } else {
                // Before S, BLE scanning needs fine location as well as the legacy Bluetooth
                // permissions.
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.BLUETOOTH,
                )
            }

        return permissions
    }
}
