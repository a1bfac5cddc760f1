package com.callefen.aria.feature.dashboard.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

/**
 * Location checks for the dashboard's air-quality card, which needs the device position.
 */
internal object PermissionsUtil {

    fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * The first missing prerequisite: location services switched off, then the location grant.
     */
    fun checkPermissions(context: Context): PermissionNeeded {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return when {
            !LocationManagerCompat.isLocationEnabled(locationManager) -> PermissionNeeded.LOCATION_DISABLED
            !hasLocationPermission(context) -> PermissionNeeded.LOCATION_PERMISSION
            else -> PermissionNeeded.NONE
        }
    }
}
