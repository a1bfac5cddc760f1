/*
 * Broadcasts logout events to collectors of observeLogoutState; logout launches the emit on a
 * scope bound to the IO dispatcher, so callers return without waiting for collectors to receive
 * it.
 */
package com.callefen.aria.data.repository

import com.callefen.aria.domain.model.LogoutEvent
import com.callefen.aria.domain.source.NavigationDataSource
import com.callefen.common.util.CoroutineModule
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

@Singleton
class NavigationRepository @Inject constructor(
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher
) : NavigationDataSource {

    /**
     * No replay or buffer is configured, so an event emitted while nothing collects is dropped,
     * and a collector that starts later never sees earlier logouts.
     */
    private val publishLogoutState = MutableSharedFlow<LogoutEvent>()
    override val observeLogoutState: SharedFlow<LogoutEvent> =
        publishLogoutState

    private val coroutineScope = CoroutineScope(dispatcher)

    override fun logout(logoutEvent: LogoutEvent) {
        coroutineScope.launch {
            publishLogoutState.emit(logoutEvent)
        }
    }
}
