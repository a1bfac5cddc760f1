/*
 * Bridges RouteNavigator to a NavHostController. Init collects dialog requests into dialogState,
 * and listen collects navigation commands and hands each one to a Router built around the
 * controller. Both collectors run on viewModelScope, so they stop when the ViewModel is cleared.
 * Navigation happens only while a listen collector is active. A NullPointerException thrown while
 * navigating is reported together with the visible back stack rather than propagated.
 */
package com.callefen.navigation.host

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.callefen.common.util.reporter.ErrorReporter
import com.callefen.navigation.DialogState
import com.callefen.navigation.NavException
import com.callefen.navigation.NavigationCommand
import com.callefen.navigation.RouteNavigator
import com.callefen.navigation.Router
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class NavViewModel @Inject constructor(val routeNavigator: RouteNavigator) : ViewModel() {

    /**
     * Passed into every Router that listen builds, so routing and failed navigations report to the
     * same instance.
     */
    internal val errorReporter = ErrorReporter()

    private var listenJob: Job? = null

    private val _dialogState = MutableStateFlow<DialogState>(DialogState.Closed)
    val dialogState: StateFlow<DialogState> get() = _dialogState

    init {
        routeNavigator.observeDialog
            .onEach {
                // Each emitted value opens a dialog; only closeDialog returns the state to Closed.
                _dialogState.value = DialogState.ShowDialog(it)
            }
            .launchIn(viewModelScope)
    }

    fun closeDialog() {
        _dialogState.value = DialogState.Closed
    }


    fun back() {
        Timber.d("NavViewModel nav up")
        routeNavigator.navigateUp()
    }

    /**
     * Each call builds a new Router and starts another collector on viewModelScope. The
     * previous collector is cancelled first.
     */
    fun listen(navHostController: NavHostController, onLaunchWeb: (String) -> Unit, onExit: () -> Unit) {
        Timber.d("NavViewModel start listening")
        val router = Router(
            navHostController,
            errorReporter,
            onLaunchWeb,
            onExit
        )
        // Cancelling before reassigning keeps a single collector alive; with two, each command
        // would be routed twice.
        listenJob?.cancel()
        listenJob = routeNavigator.command
            .onEach {
                try {
                    if (it is NavigationCommand.Idle) {
                        Timber.v("navigate to $it")
                    } else {
                        Timber.d("navigate to $it")
                    }
                    // Visible entries are logged here with a b4 prefix and again without it after
                    // navigating, so the two can be compared.
                    Timber.v(navHostController.toStringBackQueue("b4: "))
                    router.navigate(it)
                } catch (ex: NullPointerException) {
                    val trace = navHostController.toStringBackQueue()
                    errorReporter.logException(NavException("nav to: $it $trace", ex))
                }
                Timber.v(navHostController.toStringBackQueue())
            }
            .launchIn(viewModelScope)
    }
}
