/*
 * Registers the session-not-saved screen as the "sessionNotSaved" route, which slides in from the
 * right and renders SessionNotSaved with a Hilt-provided SessionNotSavedViewModel.
 */
package com.callefen.spirometrylib.ui

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.navigation.NavRoute

object SessionNotSavedRoute : NavRoute {
    override val animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT
    override val route = "sessionNotSaved"

    @Composable
    override fun Content(navController: NavController, bundle: Bundle?) {
        val viewModel = hiltViewModel<SessionNotSavedViewModel>()
        SessionNotSaved(viewModel)
    }
}
