/*
 * Lets a screen choose a spirometry test type. The state starts as a default UiModel, and init
 * replaces it with the stored selection. setType changes the type and enables saving. save writes
 * the current type to the repository, then navigates up or shows an error snackbar.
 */
package com.callefen.spirometrylib.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.navigation.RouteNavigator
import com.callefen.spirometry.measurement.feature.start.SpirometryTestType
import com.callefen.spirometrylib.repository.SpirometryConfigDataSource
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class TestTypeViewModel @Inject constructor(
    private val routeNavigator: RouteNavigator,
    private val spiroConfigRepository: SpirometryConfigDataSource,
) : ViewModel() {

    private val _uiState = MutableStateFlow(UiModel())
    val uiState: StateFlow<UiModel> = _uiState

    init {
        viewModelScope.launch {
            // Emitting a fresh UiModel resets saveEnabled to false, and it overwrites any setType
            // call made before this load finishes.
            _uiState.emit(
                UiModel(
                    spirometryTestType = spiroConfigRepository.getUserSelected(),
                )
            )
        }
    }

    fun setType(testType: SpirometryTestType) {
        _uiState.value = _uiState.value.copy(
            spirometryTestType = testType,
            saveEnabled = true,
        )
    }

    fun save() {
        viewModelScope.launch {
            try {
                // The type is read from the current state when the coroutine runs, so the latest
                // setType value is saved.
                spiroConfigRepository.setUserSelected(uiState.value.spirometryTestType)
                back()
            } catch (e: Exception) {
                routeNavigator.showErrorSnackbar(e)
            }
        }
    }

    fun back() {
        routeNavigator.navigateUp()
    }
}
