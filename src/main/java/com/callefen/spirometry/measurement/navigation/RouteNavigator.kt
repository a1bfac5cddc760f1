/*
 * Turns navigation requests from anywhere in the app into NavigationCommand values on one shared
 * flow, which a collector hands to Router.navigate to apply to the navigation host.
 */
package com.callefen.spirometry.measurement.navigation

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

@Singleton
class RouteNavigator @Inject constructor() {
    /**
     * Replay of one gives each new collector the latest command, Idle before any other is sent,
     * and the unbounded extra buffer means tryEmit never drops or suspends.
     */
    private val _command = MutableSharedFlow<NavigationCommand>(replay = 1, extraBufferCapacity = Int.MAX_VALUE)
        .apply { tryEmit(NavigationCommand.Idle) }
    val command: SharedFlow<NavigationCommand> = _command

    fun popToStart() {
        navigate(NavigationCommand.PopToStart)
    }

    fun popTo(route: String) {
        navigate(NavigationCommand.PopTo(route))
    }

    fun navigateTo(
        route: NavRoute,
        singleTop: Boolean = false,
    ) {
        navigateTo(route.route, singleTop)
    }

    fun navigateTo(
        route: String,
        singleTop: Boolean = false,
    ) {
        // With singleTop set, Router opens the route with launchSingleTop, so a route already on
        // top is not stacked again.
        navigate(
            if (singleTop) NavigationCommand.SingleTop(route) else NavigationCommand.NavigateTo(route)
        )
    }

    fun navigateUp() {
        navigate(NavigationCommand.Up)
    }

    fun exit() {
        navigate(NavigationCommand.Exit)
    }

    private fun navigate(command: NavigationCommand) {
        // Buffered, not conflated, so every command reaches the collector, a repeat of the same one too
        _command.tryEmit(command)
    }
}
