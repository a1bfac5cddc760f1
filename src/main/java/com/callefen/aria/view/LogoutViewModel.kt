/*
 * Forwards each logout event from the navigation data source into onLogoutEvent for observers, and
 * logout() navigates to the welcome route.
 */
package com.callefen.aria.view

import androidx.lifecycle.viewModelScope
import com.callefen.aria.BaseViewModel
import com.callefen.aria.domain.ext.SingleLiveEvent
import com.callefen.aria.domain.model.LogoutEvent
import com.callefen.aria.domain.source.NavigationDataSource
import com.callefen.aria.view.welcome.WelcomeRoute
import com.callefen.navigation.RouteNavigator
import javax.inject.Inject
import kotlinx.coroutines.launch

class LogoutViewModel @Inject constructor(
    private val routeNavigator: RouteNavigator,
    private val navigationDataSource: NavigationDataSource
) : BaseViewModel() {

    //region LiveData
    val onLogoutEvent = SingleLiveEvent<LogoutEvent>()
    //endregion

    init {
        // Collection starts when the view model is constructed and is cancelled with
        // viewModelScope when the view model is cleared.
        viewModelScope.launch {
            navigationDataSource.observeLogoutState.collect { event ->
                onLogoutEvent.setValue(event)
            }
        }
    }

    fun logout() {
        routeNavigator.navigateTo(WelcomeRoute)
    }
}
