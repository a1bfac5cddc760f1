/*
 * Commands are handled one at a time, and the router keeps no state of its own beyond the
 * controller. A step that finds nothing to go back to is logged through errorReporter rather than
 * thrown. Root, Tab and PopTo only pop, so none of them removes the graph's start destination.
 */
package com.callefen.navigation

import android.content.Intent
import androidx.navigation.ActivityNavigatorExtras
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import com.callefen.common.util.reporter.ErrorReporter

/**
 * Turns each command from RouteNavigator into NavHostController calls; Url and Exit are handed to
 * the host's callbacks.
 */
class Router(
    private val controller: NavHostController,
    private val errorReporter: ErrorReporter,
    private val onLaunchWeb: (String) -> Unit,
    private val onExit: () -> Unit,
) {
    fun navigate(command: NavigationCommand) {
        when (command) {
            NavigationCommand.Idle -> Unit
            // The navigator's first command can come before the NavHost has a graph: nothing to go back to then.
            NavigationCommand.Root ->
                if (controller.currentDestination != null) controller.popBackStack(controller.graph.findStartDestination().id, false)
            NavigationCommand.Up -> up()
            // The second step runs only if the first one went back, so an empty stack is logged
            // once.
            NavigationCommand.UpTwice -> if (up()) up()
            is NavigationCommand.NavigateTo -> {
                // Read before navigate() changes the current destination. With popUpTo inclusive
                // the replaced screen leaves the stack, so Back from the new screen skips it.
                val current = controller.currentDestination?.id
                controller.navigate(command.route.route) {
                    if (command.replaceCurrent && current != null) popUpTo(current) { inclusive = true }
                }
            }
            is NavigationCommand.NavigateToActivity -> {
                // With clearTask the started activity becomes the only one in a new task;
                // otherwise no flags are set.
                val flags = if (command.route.clearTask) Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK else 0
                controller.navigate(command.route.route, null, ActivityNavigatorExtras(flags = flags))
            }
            is NavigationCommand.Tab -> controller.navigate(command.route.route) {
                // Popping to the start destination and saving state, together with single top and
                // restore, brings back a tab's previous stack and keeps a repeated tap from
                // stacking a copy.
                popUpTo(controller.graph.findStartDestination().id) { saveState = true }
                launchSingleTop = true
                restoreState = true
            }
            is NavigationCommand.PopTo ->
                if (!controller.popBackStack(command.route, inclusive = false)) errorReporter.log("popTo ${command.route}: not in back stack")
            is NavigationCommand.Url -> onLaunchWeb(command.url)
            NavigationCommand.Exit -> onExit()
        }
    }

    /**
     * navigateUp() returns false when there is nothing to go back to. That result is returned so
     * UpTwice can stop early.
     */
    private fun up(): Boolean = controller.navigateUp().also { if (!it) errorReporter.log("nav up: nothing to go back to") }
}
