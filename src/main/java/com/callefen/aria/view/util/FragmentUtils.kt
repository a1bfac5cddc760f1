/*
 * Fragment helpers that open this app's system details screen, request Bluetooth connect and scan
 * permissions, and set the host action bar's up icon.
 */
package com.callefen.aria.view.util

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

fun Fragment.openApplicationSettings() {
    val packageUri = Uri.parse("package:com.callefen.aria")
    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri))
}

fun Fragment.requestBluetoothPermission(permissionCode: Int) {
    requestPermissions(
        arrayOf(
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN
        ),
        permissionCode
    )
}

/**
 * Requires an AppCompatActivity host; icon 0 asks the action bar for the theme's default up
 * indicator.
 */
fun Fragment.initToolbar(icon: Int = 0) {
    (activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(icon)
}
