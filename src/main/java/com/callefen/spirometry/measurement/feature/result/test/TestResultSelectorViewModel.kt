/*
 * Lets a tester fill the session with generated results and then open the spirometry result
 * screen. The three-flag navigateToResults sets the interpreter's blinded flag and passes both
 * data sources with the other two flags to FakeTestResultGenerator before navigating. The
 * no-argument version navigates with whatever the session already holds.
 */
package com.callefen.spirometry.measurement.feature.result.test

import androidx.lifecycle.ViewModel
import com.callefen.spirometry.measurement.feature.result.SpirometryResultRoute
import com.callefen.spirometry.measurement.feature.result.calc.SpirometryTestInterpreter
import com.callefen.spirometry.measurement.navigation.RouteNavigator
import com.callefen.spirometry.measurement.session.ConfigDataSourceInput
import com.callefen.spirometry.measurement.session.SessionDataSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TestResultSelectorViewModel @Inject constructor(
    private val routeNavigator: RouteNavigator,
    private val interpreter: SpirometryTestInterpreter,
    private val sessionRepository: SessionDataSource,
    private val configRepository: ConfigDataSourceInput,
): ViewModel() {
    fun navigateToResults(
        blinded: Boolean,
        acceptable: Boolean,
        reachedMax: Boolean
    ) {
        interpreter.blinded = blinded
        FakeTestResultGenerator.setResults(sessionRepository, configRepository, acceptable, reachedMax)
        routeNavigator.navigateTo(SpirometryResultRoute.route)
    }
    fun navigateToResults() {
        routeNavigator.navigateTo(SpirometryResultRoute.route)
    }

    /**
     * Evaluated once at construction, so these counts do not change when navigateToResults later
     * regenerates results.
     */
    val numTests: Int = sessionRepository.numTests
    val acceptableFev1: Int = sessionRepository.session.sessionGradings.fev1.acceptableCount
    val acceptableFvc: Int = sessionRepository.session.sessionGradings.fvc.acceptableCount
}
