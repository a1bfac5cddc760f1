/*
 * Builds a Compose block that checks location permissions on resume and sends the user either to
 * the background-location screen or to the general location screen when something is missing. A
 * shared-preferences flag gates the whole check, and the check is skipped once the flag is true.
 */
package com.callefen.ixrovik.setup

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import com.callefen.ixrovik.setup.add.PermissionNeeded
import com.callefen.ixrovik.setup.add.PermissionsUtil
import com.callefen.ixrovik.settings.rememberLifecycleEvent
import timber.log.Timber

object PermissionsCheckInteractor {

    /**
     * Returns a lambda instead of composing directly, so callers pass the two navigation callbacks
     * and run the result inside their own composition.
     */
    fun checkForLocationPermission(navigate: () -> Unit, navToBg: () -> Unit): @Composable () -> Unit = {
        val context = LocalContext.current

        //lifecycle event
        val lifecycleEvent = rememberLifecycleEvent()

        //check if the logic should be done again
        val androidConfRepo = context.getSharedPreferences("ShownDisclosure", Context.MODE_PRIVATE)
        val shownDisclaimer = remember {
            // Read only on the first composition. The flag is written true right after on every
            // composition, so any later launch starts with true and skips the whole check.
            mutableStateOf(androidConfRepo.getBoolean("shownDisclosure", false))
        }
        with(androidConfRepo.edit()) {
            putBoolean("shownDisclosure", true)
            apply()
        }

        LaunchedEffect(lifecycleEvent) {
            // Keyed on the event, so the effect restarts on each lifecycle change but only acts on
            // ON_RESUME.
            if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
                if (!shownDisclaimer.value) {
                    val permissionNeeded = requestPermissions(context)
                    if (permissionNeeded == PermissionNeeded.NONE) {
                        Timber.v("no permission needed")
                    } else {
                        Timber.d("permissions needed $permissionNeeded")
                        if (permissionNeeded == PermissionNeeded.BACKGROUND_LOCATION) {
                            Timber.d("permissions needed BG")
                            // Only the background path sets the flag, so after navigate() the
                            // check runs again on the next resume.
                            shownDisclaimer.value = true
                            navToBg()
                        } else {
                            Timber.d("permissions needed loc")
                            navigate()
                        }
                    }
                }
            }
        }
    }

    internal fun requestPermissions(context: Context): PermissionNeeded {
        return PermissionsUtil.checkPermissionsLocation(context)
    }

    fun isLocationNeededForBluetooth(): Boolean {
        return true
    }

}
