/*
 * Holds the meter screen's view state and feeds the interactor's live test states into it. Two
 * coroutines start at construction. One copies each live SpirometryTestState into MeterViewState
 * and reacts to disconnects and processing. The other watches that view state and passes every
 * sound other than NoSound to playSound. UI actions mostly go straight to SpirometryInteractor,
 * while stopTest and doneAnimating also change the view state locally, and the next live state can
 * overwrite that change.
 */
package com.callefen.spirometry.measurement.feature.perform

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.spirometry.measurement.airnext.MeterLog
import com.callefen.spirometry.measurement.airnext.SpirometrySound
import com.callefen.spirometry.measurement.airnext.SpirometryTestState
import com.callefen.spirometry.measurement.airnext.TestStep
import com.callefen.spirometry.measurement.analytics.AnalyticsEvent
import com.callefen.spirometry.measurement.analytics.AnalyticsTrackerHolder
import com.callefen.spirometry.measurement.feature.common.SpirometryInteractor
import com.callefen.spirometry.measurement.feature.result.SpirometryResultRoute
import com.callefen.spirometry.measurement.feature.start.SpirometryInputHolder
import com.callefen.spirometry.measurement.navigation.RouteNavigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class MeterContainerViewModel @Inject constructor(
    private val input: SpirometryInputHolder,
    private val spirometryInteractor: SpirometryInteractor,
    private val routeNavigator: RouteNavigator,
) : ViewModel() {

    /**
     * Built from getInitialState at construction, so the first value is Receiving at flow 0.0 on
     * the initial step.
     */
    private val _state: MutableStateFlow<MeterViewState> = MutableStateFlow(getInitialState())

    val state: StateFlow<MeterViewState> = _state

    private val _playSound: MutableStateFlow<SpirometrySound?> =
        MutableStateFlow(null)

    val playSound: MutableStateFlow<SpirometrySound?> = _playSound

    init {
        viewModelScope.launch {
            // A StateFlow gives its current value to a new collector, so this sees the initial
            // state at once and then each later distinct state.
            state.collect { viewstate ->
                val sound = viewstate.soundToPlay
                if (sound != SpirometrySound.NoSound) {
                    Timber.d("play sound ${sound.javaClass.simpleName}")
                    _playSound.emit(sound)
                }
            }
        }
        // live test state
        viewModelScope.launch {
            spirometryInteractor.testState
                .onCompletion {
                }
                .collect { testState ->
                    Timber.v("receive live state $testState")
                    MeterLog.logEvent("App: $testState")

                    // Fires on Disconnected device
                    val isDisconnected = (testState is SpirometryTestState.Disconnected).also {
                        // Inside also, a disconnect publishes an analytics event and calls
                        // stopTest, and a Processing state starts the optional wait timer. The
                        // copy below then sets showTestStopped to isDisconnected, so any other
                        // state clears it again.
                        if (testState is SpirometryTestState.Disconnected) {
                            AnalyticsTrackerHolder.instance.publishEvent(
                                AnalyticsEvent.customEvent("disconnected")
                            )
                            stopTest()
                        }

                        if (testState is SpirometryTestState.Processing)
                            setWaitTimer()
                    }
                    // copy keeps label, allowWiggle and the other fields not set here.
                    _state.value = _state.value.copy(
                        state = testState,
                        showTestStopped = isDisconnected,
                    )
                }
        }
    }

    private fun getInitialState(): MeterViewState {
        return MeterViewState(
            state = SpirometryTestState.Receiving(0.0f, TestStep.InitialStep),
            showTestStopped = false,
            label = input.spirometryInput.parameters.meterLabel,
            allowWiggle = spirometryInteractor.allowWiggle
        )
    }

    private fun setWaitTimer() {
        // For example, 5 seconds calls waitBeforeTest(5), while null or 0 skips the wait.
        val seconds = input.spirometryInput.parameters.waitSecondsBetweenTests
        if (seconds != null && seconds > 0)
            spirometryInteractor.waitBeforeTest(seconds)
    }

    fun help() {
        spirometryInteractor.instructions()
    }

    fun settings() {
        spirometryInteractor.navigateToSettings()
    }

    /**
     * Also called from the live-state collector on a disconnect. The showTestStopped flag set here
     * lasts only until the next non-Disconnected state arrives.
     */
    fun stopTest() {
        Timber.d("stop test meter container")
        spirometryInteractor.stopTestAndDisconnect()
        _state.value = _state.value.copy(showTestStopped = true)
    }

    fun startTest() {
        Timber.d("start test")
        spirometryInteractor.startTest()
    }

    /**
     * Sets ProcessingContinuing locally without telling the interactor, and the next live test
     * state replaces it.
     */
    fun doneAnimating() {
        Timber.d("done animating")
        _state.value = _state.value.copy(
            state = SpirometryTestState.ProcessingContinuing()
        )
    }

    fun exitTestInterrupted() {
        Timber.d("exit test interrupted")
        spirometryInteractor.exit(false)
    }

    fun restartTest() {
        Timber.d("restart test")
        spirometryInteractor.restartTest()
    }

    /**
     * Runs after the done animation ends and moves to the results screen by its route.
     */
    fun doneAnimationFinished() {
        routeNavigator.navigateTo(SpirometryResultRoute.route)
    }
}
