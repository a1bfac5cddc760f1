/*
 * Holds the settings screen state and sends navigation requests. On creation it subscribes to the
 * profile stream, and each emitted profile becomes a Complete state filled in with the stored
 * spirometer address and the user-selected test type. updateInfo re-reads those two values into
 * the current Complete state, so it has no effect before the first profile arrives.
 */
package com.callefen.aria.view.settings

import androidx.lifecycle.viewModelScope
import com.callefen.ixrovik.config.IxrovikRoutes
import com.callefen.adheriumlib.launch.IxrovikNavRoute
import com.callefen.aria.BaseViewModel
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.domain.model.User
import com.callefen.navigation.RouteNavigator
import com.callefen.spirometry.measurement.feature.start.SpirometryTestType
import com.callefen.spirometrylib.input.WritableParams
import com.callefen.spirometrylib.repository.SpirometryConfigDataSource
import com.callefen.spirometrylib.ui.SpirometerSettingsRoute
import com.callefen.spirometrylib.ui.TestTypeRoute
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SettingsActivityViewModel @Inject constructor(
    private val interactor: SettingsInteractor,
    private val routeNavigator: RouteNavigator,
    private val writableParams: WritableParams,
    private val spiroType: SpirometryConfigDataSource,
) : BaseViewModel() {
    /**
     * Stays NotStarted until the first profile is emitted; nothing in this class ever sets Error.
     */
    private val _stateUI = MutableStateFlow<UiState>(UiState.NotStarted)

    val stateUI: StateFlow<UiState> = _stateUI

    init {
        getSettingsInfo()
    }

    val user: User?
        get() = interactor.getCurrentUser()

    fun updateInfo() {
        viewModelScope.launch {
            val state = _stateUI.value
            // Before any profile has been collected the state is NotStarted, leaving nothing to
            // merge into, so the refresh is dropped.
            if (state is UiState.Complete) {
                _stateUI.value = withInfo(state)
            }
        }
    }

    fun back() {
        routeNavigator.navigateUp()
    }

    private fun getSettingsInfo() {
        viewModelScope.launch {
            // Collecting a SharedFlow never completes normally, so this coroutine runs until
            // viewModelScope is cancelled and replaces the whole state on every emission.
            interactor.observeProfile.collect {
                _stateUI.value =
                    withInfo(
                        UiState.Complete(it),
                    )
            }
        }
    }

    fun launchSpirometrySettings() {
        routeNavigator.navigateTo(SpirometerSettingsRoute)
    }

    fun launchIxrovik() {
        routeNavigator.navigateTo(IxrovikNavRoute(IxrovikRoutes.settingsRoute))
    }

    fun launchTestTypeSettings() {
        routeNavigator.navigateTo(TestTypeRoute)
    }

    /**
     * copy keeps profile and hubMode from the given state, so hubMode stays false here.
     */
    private suspend fun withInfo(completeUI: UiState.Complete): UiState.Complete {
        val mac = writableParams.deviceAddress.get()
        val type = spiroType.getUserSelected()

        return completeUI.copy(
            spirometerMac = mac,
            spirometryTestType = type,
        )
    }

    sealed class UiState {
        object NotStarted : UiState()

        data class Complete(
            val profile: Profile? = null,
            val spirometerMac: String? = null,
            val spirometryTestType: SpirometryTestType? = null,
            val hubMode: Boolean = false,
        ) : UiState()

        object Error : UiState()
    }
}
