/*
 * Contract that accepts logout events and passes them on through a SharedFlow to observers.
 */
package com.callefen.aria.domain.source

import com.callefen.aria.domain.model.LogoutEvent
import kotlinx.coroutines.flow.SharedFlow

interface NavigationDataSource {
    fun logout(logoutEvent: LogoutEvent)

    val observeLogoutState: SharedFlow<LogoutEvent>
}
