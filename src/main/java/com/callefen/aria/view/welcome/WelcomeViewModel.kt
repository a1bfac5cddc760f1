/*
 * Implements the welcome screen actions by forwarding them to the route navigator. Back pops the
 * stack and login opens the login route. A version tap reaches the enter-code route only when the
 * event tracker allows it.
 */
package com.callefen.aria.view.welcome

import androidx.lifecycle.viewModelScope
import com.callefen.aria.BaseViewModel
import com.callefen.aria.view.login.LoginRoute
import com.callefen.common.util.EventsWithinTime
import com.callefen.hub.entercode.EnterCodeRoute
import com.callefen.navigation.RouteNavigator
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WelcomeViewModel @Inject constructor(
    private val routeNavigator: RouteNavigator,
) : BaseViewModel(), WelcomeUiActions {
    private val events = EventsWithinTime()

    override fun back() {
        routeNavigator.navigateUp()
    }

    override fun openLoginScreen() {
        routeNavigator.navigateTo(LoginRoute)

    }

    override fun tappedVersion() {
        // Navigation happens only when event() returns true; the counting rule lives in
        // EventsWithinTime.
        if (events.event()) {
            viewModelScope.launch {
                delay(100)
                // After a 100 ms pause, navigation runs on the main dispatcher.
                withContext(Dispatchers.Main) {
                    routeNavigator.navigateTo(EnterCodeRoute)
                }
            }
        }
    }
}
