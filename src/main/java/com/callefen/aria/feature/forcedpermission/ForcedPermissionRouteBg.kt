/*
 * Registers a destination under "ForcedPermissionRouteBg" that slides in from the right, where a
 * Hilt-provided ForcePermissionsViewModel drives ForcedPermissionsBackgroundLocDialog, so that
 * view model's back calls decide where the user lands afterwards.
 */
package com.callefen.aria.feature.forcedpermission

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.navigation.NavRoute

object ForcedPermissionRouteBg: NavRoute {
    override val route: String = "ForcedPermissionRouteBg"
    override val animation: NavRoute.Animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT


    @Composable
    override fun Content(navController: NavController, arguments: Bundle?) {

        val viewModel = hiltViewModel<ForcePermissionsViewModel>()
        ForcedPermissionsBackgroundLocDialog(viewModel)
    }
}
