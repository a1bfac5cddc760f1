/*
 * Backs the session settings screen: it reports whether a spirometer is paired, builds an error
 * report email intent and navigates back or to spirometer settings. Pairing state starts false and
 * is set once, by a coroutine launched at creation that reads stored spirometer info.
 */
package com.callefen.spirometry.measurement.feature.settings

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.spirometry.measurement.airnext.store.SpirometerInfoDataSourceInput
import com.callefen.spirometry.measurement.navigation.RouteNavigator
import com.callefen.spirometry.measurement.utils.log.Emailer
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SessionSettingsViewModel @Inject constructor(
    private val routeNavigator: RouteNavigator,
    private val info: SpirometerInfoDataSourceInput,
) : ViewModel() {

    /**
     * Collectors see false until that read finishes.
     */
    private val _state = MutableStateFlow(UiState(false))
    val state: StateFlow<UiState> = _state

    init {
        // A spirometer counts as paired when a device address is stored
        viewModelScope.launch {
            _state.value = UiState(info.getInfo().address.isNotEmpty())
        }
    }

    data class UiState(
        val hasSpirometer: Boolean,
    )

    /**
     * Returns the intent without starting it, so the caller must launch it.
     */
    fun submitErrorReport(context: Context): Intent {
        return Emailer.emailLog(context)
    }

    fun back() {
        routeNavigator.navigateUp()
    }

    fun settings() {
        routeNavigator.navigateTo(SpirometerSettingsRoute.route)
    }
}
