/*
 * Activity and Fragment wrappers around EasyPermissions.permissionPermanentlyDenied, telling
 * whether the given permission was permanently denied.
 */
package com.callefen.aos.sync.util.ext

import android.app.Activity
import androidx.fragment.app.Fragment
import pub.devrel.easypermissions.EasyPermissions

fun Activity.isPermissionPermanentlyDenied(deniedPermission: String): Boolean {
    return (EasyPermissions.permissionPermanentlyDenied(this, deniedPermission))
}

fun Fragment.isPermissionPermanentlyDenied(deniedPermission: String): Boolean {
    return (EasyPermissions.permissionPermanentlyDenied(this, deniedPermission))
}
