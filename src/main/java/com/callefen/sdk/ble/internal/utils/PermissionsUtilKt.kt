/*
 * Context extensions that ask ContextCompat whether permissions are granted.
 */
@file:JvmName("PermissionsUtilKt")

package com.callefen.sdk.ble.internal.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Returns true when called with no arguments, and stops at the first permission that is not
 * granted.
 */
fun Context.hasPermissions(vararg permissions: String) =
    permissions.all {
        hasPermission(it)
    }

internal fun Context.hasPermission(permission: String) =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
