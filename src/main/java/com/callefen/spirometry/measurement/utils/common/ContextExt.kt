/*
 * Context helpers: a runtime-permission check and a lookup that walks wrapper contexts down to the
 * hosting activity.
 */
package com.callefen.spirometry.measurement.utils.common

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat

/**
 * Compares against PERMISSION_GRANTED, so any other result yields false.
 */
fun Context.hasPermission(permission: String) =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

// Unwraps ContextWrappers until the hosting activity is reached.
fun Context.findActivity(): ComponentActivity = when (this) {
    is ComponentActivity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> throw ClassNotFoundException("Could not find hosting activity, stopped at $this")
}
