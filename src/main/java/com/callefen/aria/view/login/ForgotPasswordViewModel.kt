/*
 * Backs the forgot-password screen with a single StateFlow of UiState, which holds the region
 * names, the selected region and the loading and success flags of a reset request. On creation it
 * starts collecting the region stream from LoginInteractor and also launches fetchRegions; both
 * coroutines run in viewModelScope. Reset requests go to ForgotPasswordInteractor, and failures
 * are shown as a snackbar through RouteNavigator. Updates copy the current RegionsReceived, so
 * fields set by other calls are kept.
 */
package com.callefen.aria.view.login

import androidx.lifecycle.viewModelScope
import com.callefen.aria.BaseViewModel
import com.callefen.aria.R
import com.callefen.aria.domain.interactor.ForgotPasswordInteractor
import com.callefen.aria.domain.interactor.LoginInteractor
import com.callefen.aria.domain.model.RegionUiData
import com.callefen.navigation.RouteNavigator
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ForgotPasswordViewModel @Inject constructor(
    private val forgotPasswordInteractor: ForgotPasswordInteractor,
    private val loginInteractor: LoginInteractor,
    private val routeNavigator: RouteNavigator
) : BaseViewModel() {
    
    /**
     * Indexed by the position passed to regionSelected, so its order must match the names shown in
     * the UI; it is replaced on each emission of observeRegions.
     */
    private var mappedRegionModels: List<RegionUiData> = emptyList()
    
    sealed class UiState {
        data class RegionsReceived(
            val regions: List<String> = emptyList(),
            val selectedRegion: String = "",
            val success: Boolean = false,
            val loading: Boolean = false
        ) : UiState()
    }
    
    private val _stateUI = MutableStateFlow<UiState>(
        UiState.RegionsReceived(emptyList())
    )
    val stateUI: StateFlow<UiState> = _stateUI
    
    init {
        viewModelScope.launch {
            try {
                var selectedRegionText = " "
                loginInteractor.observeRegions.collect { regions ->  
                    mappedRegionModels = regions.map()

                    //set default
                    selectedRegionText = loginInteractor.getSelectedRegion(regions).orEmpty()
                    // Building a new state here resets loading and success to false, so a region
                    // emission clears the flags of a reset in progress or already done.
                    _stateUI.value = UiState.RegionsReceived(
                        regions = regions.mapEmojiNames(),
                        selectedRegion = selectedRegionText,
                    )
                }
            } catch (e: Exception) {
            }
            // Fall back to empty regions when observing fails
            _stateUI.value = UiState.RegionsReceived(emptyList())
        }
        // Runs alongside the collector launched above, not after it.
        fetchRegions()
    }
    
    fun resetClicked(email: String) {
        viewModelScope.launch {
            try {
                // RegionsReceived is the only subclass, so the cast succeeds and the elvis
                // fallback just keeps the current value.
                _stateUI.value = (_stateUI.value as? UiState.RegionsReceived)?.copy(loading = true) ?: _stateUI.value
                forgotPasswordInteractor
                    .resetPassword(email)
                _stateUI.value = (_stateUI.value as? UiState.RegionsReceived)?.copy(
                    success = true,
                    loading = false
                ) ?: _stateUI.value
            } catch (e: Exception) {
                // Show error message using routeNavigator
                routeNavigator.showErrorSnackbar(e, R.string.could_not_reset_password)
                // Reset loading state on error
                _stateUI.value = (_stateUI.value as? UiState.RegionsReceived)?.copy(loading = false) ?: _stateUI.value
            }
        }
    }
    
    fun retryClicked() {
        fetchRegions()
    }
    
    fun back() {
        routeNavigator.navigateUp()
    }
    
    fun regionSelected(position: Int) {
        // An out-of-range position, such as 5 in a three-item list, returns without persisting or
        // changing state.
        val region = mappedRegionModels.getOrNull(position) ?: return
        region.persist(loginInteractor)
        // The selection shown is read back from currentRegion after persisting, not taken from the
        // picked item.
        _stateUI.value = (_stateUI.value as? UiState.RegionsReceived)?.copy(
            selectedRegion = loginInteractor.currentRegion.orEmpty()
        ) ?: _stateUI.value
    }
    
    private fun fetchRegions() {
        viewModelScope.launch {
            try {
                loginInteractor
                    .getRegions()
                // Only the selection is updated here; the names list comes from the collector in
                // init.
                _stateUI.value = (_stateUI.value as? UiState.RegionsReceived)?.copy(
                    selectedRegion = loginInteractor.currentRegion.orEmpty()
                ) ?: _stateUI.value
            } catch (e: Exception) {
                // A failure here also clears the names list.
                _stateUI.value = UiState.RegionsReceived(emptyList())
            }
        }
    }
}
