package com.callefen.spirometry.measurement.navigation

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * One shared instance, so every screen that injects this sends commands into the same stream the
 * Router collects.
 */
@Singleton
class RouteNavigator @Inject constructor() {
    /**
     * Starts at Idle, so a collector that subscribes before any call performs no navigation.
     */
    private val _command = MutableStateFlow<NavigationCommand>(NavigationCommand.Idle)
    val command: StateFlow<NavigationCommand> = _command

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
        // SingleTop lets the Router reuse the destination when it is already on top.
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
        //Reset to idle, because emitting the same command twice does not trigger collect
        _command.value = NavigationCommand.Idle
        _command.value = command
    }
}
