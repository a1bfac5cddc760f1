/*
 * Holds the state of the session details screen and its actions. The state is built once from the
 * session data source. Back navigation goes through the route navigator, and exiting goes through
 * the interactor. The grade check compares a grade with the configured minimum for FEV1 or FVC.
 */
package com.callefen.spirometry.measurement.feature.detail

import androidx.lifecycle.ViewModel
import com.callefen.spirometry.measurement.airnext.model.SessionGrade
import com.callefen.spirometry.measurement.airnext.model.SpirometrySession
import com.callefen.spirometry.measurement.feature.common.SpirometryInteractor
import com.callefen.spirometry.measurement.navigation.RouteNavigator
import com.callefen.spirometry.measurement.session.ConfigDataSourceInput
import com.callefen.spirometry.measurement.session.SessionDataSource
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SpirometryResultDetailsViewModel @Inject constructor(
    val session: SessionDataSource,
    val config: ConfigDataSourceInput,
    private val spirometryInteractor: SpirometryInteractor,
    private val routeNavigator: RouteNavigator
): ViewModel() {

    data class UiState(
        val session: SpirometrySession
    )
    /**
     * The session is read once when the view model is built. Nothing in this class writes _state
     * again, so the screen keeps showing that snapshot.
     */
    private val _state = MutableStateFlow(UiState(session = session.session))
    val state: StateFlow<UiState> = _state

    fun onBack() {
        routeNavigator.navigateUp()
    }

    fun exit() {
        spirometryInteractor.exit(false)
    }

    fun isAboveMinimum(isFev: Boolean, grade: SessionGrade): Boolean {
        // isFev selects the FEV1 limit, and otherwise the FVC limit applies. A grade that compares
        // at or before the limit passes, and a grade that compares after it fails.
        val maxGrade = if (isFev) config.config.minFev1Grade else config.config.minFvcGrade
        return grade <= maxGrade
    }
}
