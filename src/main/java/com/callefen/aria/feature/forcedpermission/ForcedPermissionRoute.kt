/*
 * Registers a navigation destination named "ForcedPermissionRoute" that slides in from the right;
 * its content gets a ForcePermissionsViewModel from Hilt, held by the current ViewModelStoreOwner,
 * and passes it to ForcedPermissionsDialog.
 */
package com.callefen.aria.feature.forcedpermission

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.navigation.NavRoute

object ForcedPermissionRoute : NavRoute {
    override val route: String = "ForcedPermissionRoute"
    override val animation: NavRoute.Animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT


    @Composable
    override fun Content(navController: NavController, arguments: Bundle?) {

        val viewModel = hiltViewModel<ForcePermissionsViewModel>()
        ForcedPermissionsDialog(viewModel)
    }
}
