/*
 * Applies each NavigationCommand to a NavHostController, logging it with Timber first. The start
 * route serves PopToStart, Exit goes to the onExit callback instead of the controller, and Idle
 * does nothing.
 */
package com.callefen.spirometry.measurement.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import timber.log.Timber

class Router(
    private val controller: NavHostController,
    private val startRoute: NavRoute,
    private val onExit: () -> Unit,
) {
    fun navigate(command: NavigationCommand) {
        when (command) {
            is NavigationCommand.PopToStart -> {
                Timber.d("nav: nav to: start, which is ${startRoute.route}")
                // Pops back to the start route, or navigates to it when it is not on the back stack.
                if (!controller.popBackStack(route = startRoute.route, inclusive = false, saveState = false)) {
                    controller.navigate(startRoute.route)
                }
            }
            is NavigationCommand.NavigateTo -> {
                Timber.d("nav: nav to: ${command.route}")
                // Plain navigate pushes a new entry even when this route is already on top.
                controller.navigate(command.route)
            }
            is NavigationCommand.PopTo -> {
                Timber.d("nav: pop to: ${command.route}")
                // Unlike PopToStart, a failed pop is ignored here: if the route is not on the back
                // stack, nothing changes.
                controller.popBackStack(route = command.route, inclusive = false, saveState = false)
            }
            is NavigationCommand.SingleTop -> {
                val options = NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .build()
                Timber.d("nav: single top to: ${command.route}")
                controller.navigate(command.route, options)
            }
            is NavigationCommand.Up -> {
                Timber.d("nav: up")
                controller.navigateUp()
            }
            is NavigationCommand.Exit -> {
                Timber.d("nav: exit")
                onExit()
            }
            is NavigationCommand.Idle -> Unit
        }
    }
}
