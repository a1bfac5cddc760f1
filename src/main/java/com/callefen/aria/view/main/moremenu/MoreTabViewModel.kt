/*
 * Backs a more-menu tab: it reports whether the hub feature is on and turns each menu choice into
 * a route handed to the injected RouteNavigator.
 */
package com.callefen.aria.view.main.moremenu

import androidx.lifecycle.ViewModel
import com.callefen.aria.feature.debug.DebugMenuRoute
import com.callefen.aria.feature.main.nav.AboutRoute
import com.callefen.aria.feature.main.nav.MyProfileRoute
import com.callefen.aria.feature.main.nav.RemindersRoute
import com.callefen.aria.feature.main.nav.SettingsRoute
import com.callefen.home.WebViewRoute
import com.callefen.hub.data.HubConfigDataSource
import com.callefen.navigation.RouteNavigator
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class MoreTabViewModel @Inject constructor(
    private val routeNavigator: RouteNavigator,
    private val hubConfigDataSource: HubConfigDataSource
) : ViewModel() {

    /**
     * Computed only on first read and cached after; runBlocking stalls the reading thread until
     * isEnabled returns, later reads cost nothing.
     */
    val hubEnabled: Boolean by lazy {
        runBlocking {
            hubConfigDataSource.isEnabled()
        }
    }

    fun launchProfile() {
        routeNavigator.navigateTo(MyProfileRoute)
    }

    fun launchReminders() {
        routeNavigator.navigateTo(RemindersRoute)
    }

    fun launchSettings() {
        routeNavigator.navigateTo(SettingsRoute)
    }

    fun launchAbout() {
        routeNavigator.navigateTo(AboutRoute)
    }

    fun launchWebView(urlString: String) {
        // The raw URL string is turned into a concrete route by WebViewRoute.routeWith before
        // navigation.
        routeNavigator.navigateTo(WebViewRoute.routeWith(urlString))
    }

    fun launchDebug() {
        routeNavigator.navigateTo(DebugMenuRoute)
    }
}
