/*
 * Loads one spirometry session by id, maps it for display and exposes the result as a StateFlow of
 * UiState. It also moves back or to delete confirmation through RouteNavigator.
 * navToDeleteConfirmation depends on loadData having succeeded, since the route is built from the
 * loaded data's id.
 */
package com.callefen.spirometrylib.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.navigation.RouteNavigator
import com.callefen.spirometry.measurement.airnext.model.SessionGrade
import com.callefen.spirometry.measurement.feature.detail.SpirometrySessionDetailsData
import com.callefen.spirometrylib.R
import com.callefen.spirometrylib.details.mapper.SessionDetailsMapper
import com.callefen.spirometrylib.details.remove.RemoveSpiroSessionRoute
import com.callefen.spirometrylib.input.SpirometryConfigHolder
import com.callefen.spirometrylib.repository.SpirometryDataSource
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class SpirometrySessionDetailsHomeViewModel @Inject constructor(
    private val dataSource: SpirometryDataSource,
    private val routeNavigator: RouteNavigator,
) : ViewModel() {
    /**
     * The defaults describe a screen that has not loaded yet. Nothing in this class ever updates
     * date after creation.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val data: SpirometrySessionDetailsData? = null,
        val notes: String = "",
        val date: Date = Date(),
    )

    private val publish: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val observe: StateFlow<UiState> = publish

    fun loadData(id: String) {
        viewModelScope.launch {
            viewModelScope.launch {
                publish.value = publish.value.copy(isLoading = true)
            }
            try {
                Timber.d("load spirodata $id")
                val session = dataSource.getSession(id)
                val data = SessionDetailsMapper.map(session)
                // An empty mapped test list counts as a failure: error throws an
                // IllegalStateException, which the catch below handles like a failed load.
                if (data.tests.isEmpty()) {
                    error("No tests found")
                }
                val notes = SessionDetailsMapper.mapNotes(session)
                publish.value =
                    publish.value.copy(isLoading = false, data = data, notes = notes)
            } catch (e: Exception) {
                // On any failure the screen is left and an error snackbar is shown. Clearing
                // isLoading keeps the state from staying stuck in loading.
                routeNavigator.navigateUp()
                routeNavigator.showErrorSnackbar(e, R.string.could_not_load_spirometry)
                publish.value = publish.value.copy(isLoading = false)
            }
        }
    }

    fun back() {
        routeNavigator.navigateUp()
    }

     fun isAboveMinimum(
        isFev: Boolean,
        grade: SessionGrade
    ): Boolean {
        // isFev selects the FEV1 threshold, otherwise the FVC one. The check passes when the grade
        // compares at or below that threshold.
        val minGrade = if (isFev) {
            SpirometryConfigHolder.config.minFev1Grade
        } else {
            SpirometryConfigHolder.config.minFvcGrade
        }
        return grade <= minGrade
    }

    fun navToDeleteConfirmation() {
        // Does nothing until data has loaded, so the delete route opens only for a loaded session.
        publish.value.data?.id?.let {
            routeNavigator.navigateTo(RemoveSpiroSessionRoute.routeWith(it))
        }
    }
}
