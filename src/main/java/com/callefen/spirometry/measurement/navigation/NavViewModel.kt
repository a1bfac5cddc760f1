/*
 * Forwards route commands to a NavHostController and signals when the flow should close. listen
 * wraps the controller in a Router and collects RouteNavigator commands in viewModelScope. On
 * clear it pops back to the start route and stops the interactor.
 */
package com.callefen.spirometry.measurement.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.callefen.spirometry.measurement.feature.common.SpirometryInteractor
import com.callefen.spirometry.measurement.feature.setup.search.ScanningRoute
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

class NavViewModel @Inject constructor(
    private val routeNavigator: RouteNavigator,
    private val spirometryInteractor: SpirometryInteractor,
) : ViewModel() {

    /**
     * There is no replay or buffer: emit waits for current collectors, which is why onExit
     * launches it, and an exit sent with no collector is lost.
     */
    private val _exitTrigger = MutableSharedFlow<Unit>()
    val exitTrigger = _exitTrigger as SharedFlow<Unit>
    val startRoute: NavRoute get() = ScanningRoute

    /**
     * Each call starts another collector, so it should be called once per controller.
     */
    fun listen(navHostController: NavHostController) {
        val router = Router(
            controller = navHostController,
            startRoute = startRoute,
            onExit = { viewModelScope.launch { _exitTrigger.emit(Unit)} }
        )

        routeNavigator.command.onEach { command ->
            try {
                router.navigate(command)
                navHostController.visibleEntries.value.forEachIndexed { i, entry ->
                    Timber.v("$i: ${entry.destination.route}")
                }
            } catch (e: NullPointerException) {
                Timber.e(e, "Error routing")
            }
        }.launchIn(viewModelScope)
    }

    fun navToRoot() {
        routeNavigator.popTo(startRoute.route)
    }

    override fun onCleared() {
        Timber.d("cleared, navigate to root")
        navToRoot()
        spirometryInteractor.stop()
        super.onCleared()
    }

}
