package com.callefen.aos.ui.util

import android.Manifest
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

/**
 * Initializes the toolbar for the current Fragment.
 *
 * @param icon The resource ID of the custom icon to be set for the "back arrow" (optional).
 */
fun Fragment.initToolbar(@DrawableRes icon: Int = 0) {
    // Throws if the fragment is detached or its host is not an AppCompatActivity.
    val activity = this.activity as AppCompatActivity
    val actionBar = activity.supportActionBar
    // With the default icon of 0, the action bar goes back to the theme's default up indicator.
    actionBar?.setHomeAsUpIndicator(icon)
}

/**
 * Initializes the Toolbar for the current Fragment.
 *
 * @param toolbar The Toolbar to be used for displaying the Fragment's toolbar.
 * @param icon The resource ID of the custom icon to be set for the "back arrow" (optional).
 * @param backEnabled Boolean indicating whether the "back arrow" is enabled or disabled.
 * @param title The title to be displayed in the Toolbar (optional).
 *   - If no title is provided (default value), the title section of the Toolbar will be hidden.
 *   - If a title is provided, the title section will be displayed.
 *
 */
fun Fragment.initToolbar(
    toolbar: Toolbar,
    @DrawableRes icon: Int = 0,
    backEnabled: Boolean,
    title: String? = null
) {
    val activity = this.activity as AppCompatActivity
    // Must run first so that the supportActionBar calls below act on this toolbar.
    activity.setSupportActionBar(toolbar)
    activity.supportActionBar?.setDisplayHomeAsUpEnabled(backEnabled)
    if (title != null) {
        activity.supportActionBar?.setDisplayShowTitleEnabled(true)
        activity.supportActionBar?.title = title
    } else {
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
    }
    // Unlike the one-argument overload, an icon of 0 leaves the current indicator unchanged.
    if (icon != 0) {
        activity.supportActionBar?.setHomeAsUpIndicator(icon)
    }
}

/**
 * On API 31 and above these are runtime permissions. The outcome comes back to the fragment tagged
 * with permissionCode.
 */
fun Fragment.requestBluetoothPermission(permissionCode: Int) {
    this.requestPermissions(
        arrayOf(
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN
        ),
        permissionCode
    )
}
