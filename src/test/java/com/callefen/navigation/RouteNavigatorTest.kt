/*
 * Robolectric tests checking that a RouteNavigator's commands reach a Compose NavHost through
 * NavViewModel. showHost registers three text-only screens with NavigationCommandProvider.Builder
 * and starts viewModel.listen in a LaunchedEffect. Navigator calls made after that are applied to
 * the controller, and external URLs land in urls. The tests read the shown screen text. Snackbar
 * and dialog requests are read from the view model instead, with the main looper idled so the
 * emissions are delivered.
 */
package com.callefen.navigation

import android.os.Bundle
import android.os.Looper
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.callefen.navigation.host.NavViewModel
import com.callefen.navigation.host.NavigationCommandProvider
import com.callefen.shared.widget.ErrorMessageGenerator
import com.callefen.translation.R
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RouteNavigatorTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * A minimal route with no animation. Its content only shows "screen <route>", so
     * onNodeWithText can tell which destination is current.
     */
    private class Screen(override val route: String) : NavRoute {
        override val animation = NavRoute.Animation.NONE

        @Composable
        override fun Content(navController: NavController, args: Bundle?) = Text("screen $route")
    }

    private val home = Screen("home")
    private val list = Screen("list")
    private val detail = Screen("detail")
    /**
     * Built on Dispatchers.Main, which Robolectric backs with the main looper. The tests idle that
     * looper for its emissions to arrive.
     */
    private val navigator = RouteNavigator(Dispatchers.Main)
    private val viewModel = NavViewModel(navigator)
    private val urls = mutableListOf<String>()

    /** The host as NuvoNavHost joins it: the routes registered by a provider, the view model listening. */
    private fun showHost() = compose.setContent {
        val controller = rememberNavController()
        NavHost(controller, startDestination = home.route) {
            val builder = NavigationCommandProvider.Builder(controller, this)
            listOf(home, list, detail).forEach { builder.register(it) }
        }
        // The constant key keeps one listener for the host's lifetime. The URL callback records
        // into urls, and the third callback does nothing.
        LaunchedEffect("nav") { viewModel.listen(controller, { urls += it }, {}) }
    }

    @Test
    fun commandsAndAnErrorSnackbarReachTheNavViewModel() {
        showHost()
        navigator.navigateTo(list)
        compose.onNodeWithText("screen list").assertExists()
        // After the replacing call, navigateUp shows home and not list, so detail took list's
        // place on the back stack.
        navigator.navigateToReplacing(detail)
        compose.onNodeWithText("screen detail").assertExists()
        navigator.navigateUp()
        compose.onNodeWithText("screen home").assertExists()
        navigator.navigateToExternalUrl("https://help.test/faq")
        // An external URL changes no screen text, so the test waits for idle before reading urls.
        compose.waitForIdle()
        assertEquals(listOf("https://help.test/faq"), urls)

        val snackbars = mutableListOf<SnackbarMessage>()
        // The collector starts before the snackbar is sent so it cannot miss the emission. The
        // scope is cancelled afterwards so the collector does not outlive the test.
        val scope = CoroutineScope(Dispatchers.Main)
        viewModel.routeNavigator.snackbarData.onEach { snackbars += it }.launchIn(scope)
        shadowOf(Looper.getMainLooper()).idle()
        // showErrorSnackbar suspends, hence runBlocking. The assertions below expect the
        // UnknownHostException to be classed as not connected.
        runBlocking { navigator.showErrorSnackbar(UnknownHostException("offline"), R.string.try_again) }
        shadowOf(Looper.getMainLooper()).idle()
        scope.cancel()
        val shown = snackbars.single()
        assertEquals(R.string.try_again to ErrorMessageGenerator.errorNotConnected, shown.title to shown.detail.kindOfError)
        assertEquals("notConnected", shown.detail.kindOfErrorName)
        // Only the presence of a correlation string is checked, not its value.
        assertTrue(shown.detail.correlation.isNotEmpty())
    }

    @Test
    fun aDialogIsShownUntilClosed() {
        val dialog = DialogData(R.string.try_again, R.string.server_not_reached, R.string.ok, R.string.cancel, yesNavRoute = detail)
        // No host is shown here. The dialog reaches viewModel.dialogState once the main looper is
        // idled.
        runBlocking { navigator.showDialog(dialog) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DialogState.ShowDialog(dialog), viewModel.dialogState.value)
        viewModel.closeDialog()
        assertEquals(DialogState.Closed, viewModel.dialogState.value)
    }
}
