/*
 * Instance wrapper that asks PermissionsUtil which Bluetooth permissions this context still lacks.
 */
package com.callefen.sdk.ble.scanner

import android.content.Context
import com.callefen.sdk.ble.internal.utils.PermissionsUtil

class PermissionHelper(private val context: Context) {
    fun getMissingPermissions(): List<String> = PermissionsUtil.getMissingBluetoothPermissions(context)
}
