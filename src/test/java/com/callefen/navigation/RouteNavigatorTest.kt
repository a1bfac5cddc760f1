package com.callefen.navigation

import android.content.Context
import android.os.Bundle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavController
import androidx.test.core.app.ApplicationProvider
import com.callefen.common.ui.NuvoTheme
import com.callefen.navigation.host.NavViewModel
import com.callefen.navigation.host.NavigationCommandProvider
import com.callefen.navigation.host.NuvoNavHost
import com.callefen.translation.R
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RouteNavigatorTest {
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
    private val navigator = RouteNavigator(Dispatchers.Main)
    private val viewModel = NavViewModel(navigator)
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val urls = mutableListOf<String>()

    private fun showHost() = compose.setContent {
        NuvoTheme {
            NuvoNavHost(viewModel, home, {}, emptySet(), {}, object : NavigationCommandProvider {
                override val commands: NavigationCommandProvider.Builder.() -> Unit = {
                    register(home)
                    register(list)
                    register(detail)
                }
            })
        }
    }

    @Test
    fun commandsAndAnErrorSnackbarReachTheHost() {
        showHost()
        navigator.navigateTo(list)
        compose.onNodeWithText("screen list").assertExists()
        navigator.navigateToReplacing(detail)
        compose.onNodeWithText("screen detail").assertExists()
        navigator.navigateUp()
        compose.onNodeWithText("screen home").assertExists()

        compose.mainClock.autoAdvance = false
        runBlocking { navigator.showErrorSnackbar(UnknownHostException("offline"), R.string.try_again) }
        compose.mainClock.advanceTimeBy(500)
        compose.onNodeWithText(context.getString(R.string.try_again)).assertExists()
        compose.onNodeWithText(context.getString(R.string.server_not_reached)).assertExists()
    }

    @Test
    fun dialogYesOpensItsRouteAndNoJustCloses() {
        showHost()
        val dialog = DialogData(R.string.try_again, R.string.server_not_reached, R.string.ok, R.string.cancel, yesNavRoute = detail)
        runBlocking { navigator.showDialog(dialog) }
        compose.onNodeWithText(context.getString(R.string.cancel)).performClick()
        compose.onNodeWithText("screen home").assertExists()
        assertEquals(DialogState.Closed, viewModel.dialogState.value)

        runBlocking { navigator.showDialog(dialog) }
        compose.onNodeWithText(context.getString(R.string.ok)).performClick()
        compose.onNodeWithText("screen detail").assertExists()
        assertEquals(DialogState.Closed, viewModel.dialogState.value)
    }
}
