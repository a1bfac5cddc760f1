/*
 * Drives one setup instruction screen. It reads the current step from the setup interactor and
 * moves back, forward or out of the flow. At the end of setup mode it adds the device in a
 * coroutine and publishes Loading, None or Error for the UI. In instructions mode, cancelling or
 * finishing pops back to the settings route and adds nothing.
 */
package com.callefen.ixrovik.setup.instruction

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.ixrovik.R
import com.callefen.ixrovik.analytics.IxrovikAnalyticsLogger
import com.callefen.ixrovik.config.IxrovikInputHolder
import com.callefen.ixrovik.nav.IxrovikRouteNavigator
import com.callefen.ixrovik.settings.IxrovikSettingsRoute
import com.callefen.ixrovik.setup.ScreenStep
import com.callefen.ixrovik.setup.SetupInteractor
import com.callefen.ixrovik.setup.SetupInteractorHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

internal class IxrovikInstructionViewModel(
        private val setupInteractor: SetupInteractor = SetupInteractorHolder.instance,
        private val input: IxrovikInputHolder = IxrovikInputHolder.instance
) : ViewModel() {

    enum class UiState {
        None, Loading, Error
    }

    private val publishUiState = MutableStateFlow(UiState.None)
    /**
     * This is the same flow typed as a SharedFlow, so callers can only read it. The UI collects it
     * with None as its initial value.
     */
    val observeUiState = publishUiState as SharedFlow<UiState>

    internal fun current(): ScreenStep? = setupInteractor.current()

    /**
     * The navigator and the logger are looked up through input() on each read rather than stored
     * when the view model is built.
     */
    private val routeNavigator: IxrovikRouteNavigator get() = input().routeNavigator
    val an: IxrovikAnalyticsLogger get() = input().an

    fun cancel() {
        Timber.d("cancel")
        if (setupInteractor.instuctionsMode) {
            routeNavigator.popTo(IxrovikSettingsRoute.route)
        } else {
            setupInteractor.cancel()
        }
    }

    fun back() {
        setupInteractor.routeToPrevious()
    }

    val instructionsMode:Boolean get() = setupInteractor.instuctionsMode

    fun routeToNext() {
        // Nothing more happens here when routeToNext returns false.
        if (setupInteractor.routeToNext()) {
            if (setupInteractor.instuctionsMode) {
                routeNavigator.popTo(IxrovikSettingsRoute.route)
            } else {
                // Loading is set before the coroutine starts, so progress shows at once. None is
                // set only after add completes, just before routing to success.
                publishUiState.value = UiState.Loading
                viewModelScope.launch {
                    try {
                        setupInteractor.add()
                        publishUiState.value = UiState.None
                        setupInteractor.routeToSuccess()
                    } catch (e: Exception) {
                        publishUiState.value = UiState.Error
                        routeNavigator.showErrorSnackbar(e, R.string.could_not_add_device)
                    }
                }
            }
        }
    }
}
