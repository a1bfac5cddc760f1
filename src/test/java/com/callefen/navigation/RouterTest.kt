/*
 * Robolectric test that drives Router directly with NavigationCommand values on a NavHost of three
 * text screens. showHost creates the Router inside composition with the live controller and a
 * callback that counts exits. send posts each command to the UI thread. PopTo, Idle and Exit are
 * checked by the shown screen text and the exit count.
 */
package com.callefen.navigation

import android.os.Bundle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.callefen.common.util.reporter.ErrorReporter
import com.callefen.navigation.host.NavigationCommandProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The commands RouteNavigatorTest leaves out, given to the Router as NavViewModel hands them on.
 */
@RunWith(RobolectricTestRunner::class)
class RouterTest {
    @get:Rule
    val compose = createComposeRule()

    private class Screen(override val route: String) : NavRoute {
        override val animation = NavRoute.Animation.NONE

        @Composable
        override fun Content(navController: NavController, args: Bundle?) = Text("screen $route")
    }

    private val home = Screen("home")
    private val list = Screen("list")
    private val detail = Screen("detail")
    private var exits = 0
    /**
     * lateinit because the controller exists only inside setContent, so send must not run before
     * showHost.
     */
    private lateinit var router: Router

    private fun showHost() = compose.setContent {
        val controller: NavHostController = rememberNavController()
        // Assigned again on each recomposition, so router always holds the current controller. The
        // third argument does nothing, and the fourth counts Exit commands.
        router = Router(controller, ErrorReporter(), {}, { exits++ })
        NavHost(controller, startDestination = home.route) {
            val builder = NavigationCommandProvider.Builder(controller, this)
            listOf(home, list, detail).forEach { builder.register(it) }
        }
    }

    /**
     * runOnUiThread keeps every NavController change on the main thread.
     */
    private fun send(command: NavigationCommand) = compose.runOnUiThread { router.navigate(command) }

    @Test
    fun popToGoesBackToTheRouteAndExitGoesToTheHost() {
        showHost()
        send(NavigationCommand.NavigateTo(list))
        send(NavigationCommand.NavigateTo(detail))
        // With the stack at home, list, detail, PopTo home drops list and detail, and home is
        // shown.
        send(NavigationCommand.PopTo(home.route))
        compose.onNodeWithText("screen home").assertExists()
        // Idle goes between commands and should change nothing. Exit then calls the host callback
        // once while home stays on screen.
        send(NavigationCommand.Idle)
        send(NavigationCommand.Exit)
        assertEquals(1, exits)
        compose.onNodeWithText("screen home").assertExists()
    }
}
