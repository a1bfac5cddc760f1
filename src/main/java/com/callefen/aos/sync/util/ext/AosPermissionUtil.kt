/*
 * Declares the permission and device-state queries and combines them in checkPermissions into the
 * single action the user must take first.
 */
package com.callefen.aos.sync.util.ext

interface AosPermissionUtil {

    fun hasBackgroundLocationPermission(): Boolean

    fun hasBluetoothPermission(): Boolean

    fun hasLocationPermission(): Boolean

    fun isLocationEnabled(): Boolean

    fun isBluetoothEnabled(): Boolean

    fun checkPermissions(isInhaler: Boolean): ActionNeeded {
        // Order sets priority: with location and Bluetooth both off, LOCATION_DISABLED wins.
        // Background location only matters when isInhaler is true.
        return when {
            !isLocationEnabled() -> ActionNeeded.LOCATION_DISABLED
            !hasLocationPermission() -> ActionNeeded.LOCATION_PERMISSION
            !hasBackgroundLocationPermission() && isInhaler -> ActionNeeded.BACKGROUND_LOCATION
            !hasBluetoothPermission() -> ActionNeeded.BLUETOOTH_PERMISSION
            !isBluetoothEnabled() -> ActionNeeded.BLUETOOTH_DISABLED
            else -> ActionNeeded.NONE
        }
    }
}
