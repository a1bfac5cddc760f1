/*
 * Registers the name-edit screen as a navigation destination with one boolean path argument, and
 * builds concrete routes that put a real value into that argument.
 */
package com.callefen.aria.feature.account

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.callefen.navigation.NavRoute

/**
 * Edit of the first and last name; editMode starts from the current profile's name.
 */
object NameEditRoute : NavRoute {
    private const val ARG = "editMode"
    override val route = "nameEdit/{$ARG}"
    override val arguments = listOf(navArgument(ARG) { type = NavType.BoolType })
    override val animation = NavRoute.Animation.SLIDE_IN_FROM_RIGHT

    /**
     * The returned object takes arguments and animation from this route by delegation and
     * overrides only the path, e.g. true gives "nameEdit/true", which matches the pattern above.
     */
    fun routeWith(editMode: Boolean): NavRoute = object : NavRoute by NameEditRoute {
        override val route = "nameEdit/$editMode"
    }

    @Composable
    override fun Content(navController: NavController, args: Bundle?) {
        val viewModel: AccountViewModel = hiltViewModel()
        // Without a Bundle the screen opens with editMode false.
        NameEdit(viewModel, args?.getBoolean(ARG) ?: false)
    }
}
