/*
 * Requests background location with no UI of its own. On first composition it opens the system
 * prompt on Android 10 and later, then pops one destination after any answer, granted or not;
 * older versions pop at once.
 */
package com.callefen.aria.feature.forcedpermission

import android.Manifest
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import timber.log.Timber

@Composable
internal fun ForcedPermissionsBackgroundLocDialog(viewModel: ForcePermissionsViewModel) {

    // System back pops two destinations, leaving this screen and the one beneath it.
    BackHandler {
        viewModel.back()
        viewModel.back()
    }

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { granted ->
            Timber.d("force bg location result=$granted")
            viewModel.back()
        }
    )

    // The constant key runs the request once when this enters composition, not again on each
    // recomposition.
    LaunchedEffect("perm") {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Timber.d("ACCESS_BACKGROUND_LOCATION")
            launcher.launch(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        } else {
            Timber.d("skip and finish")
            viewModel.back()
        }
    }

}
