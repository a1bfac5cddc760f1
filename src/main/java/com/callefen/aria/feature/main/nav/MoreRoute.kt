/*
 * Registers the more tab as a navigation destination under the route "moreTab" with no transition
 * animation. Its content ignores the controller and arguments.
 */
package com.callefen.aria.feature.main.nav

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.callefen.aria.view.main.moremenu.MoreTabUi
import com.callefen.aria.view.main.moremenu.MoreTabViewModel
import com.callefen.navigation.NavRoute
import com.callefen.navigation.NavRoute.Animation

internal object MoreRoute: NavRoute {
    override val route: String = "moreTab"
    override val animation: Animation = Animation.NONE

    @Composable
    override fun Content(
        navController: NavController,
        arguments: Bundle?
    ) {
        // hiltViewModel scopes the view model to the current back stack entry, so the same
        // instance survives recomposition.
        MoreTabUi(hiltViewModel<MoreTabViewModel>())
    }
}
