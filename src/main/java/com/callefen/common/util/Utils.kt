/*
 * Context helpers for a one-off connectivity check and for reading this app's own package info and
 * version name.
 */
package com.callefen.common.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build

fun Context.hasConnection(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = cm.activeNetworkInfo
    // Returns false when there is no active network; a network that is still connecting counts as
    // connected.
    return activeNetwork != null && activeNetwork.isConnectedOrConnecting
}

@Suppress("DEPRECATION")
fun Context.getPackageInfo(): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
    } else {
        packageManager.getPackageInfo(packageName, 0)
    }

/**
 * Returns an empty string when the package lookup throws NameNotFoundException.
 */
fun Context.getVersionName(): String = try {
    getPackageInfo().versionName
} catch (ex: PackageManager.NameNotFoundException) {
    ""
}
