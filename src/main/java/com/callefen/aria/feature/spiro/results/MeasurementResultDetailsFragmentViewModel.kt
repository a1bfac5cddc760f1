/*
 * Keeps a UiModel for one spirometry measurement result and runs the test delete flow. The init
 * block collects results from the interactor, sets the session's createdAtTime to the current
 * time, selects the first test, and publishes a fresh UiModel through LiveData. testPressed and
 * bestTestPressed swap in a test from calculatedSession.testValues. Deleting takes three steps:
 * deletePressed asks for confirmation, confirmDeletePressed deletes the selected test, and
 * cancelDeletePressed dismisses the prompt. selectedIndex and the current UiModel are shared by
 * all these methods.
 */
package com.callefen.aria.feature.spiro.results

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.callefen.aria.BaseViewModel
import com.callefen.aria.data.spirometry.model.MeasurmentResult
import com.callefen.aria.data.spirometry.model.TestValue
import com.callefen.aria.data.spirometry.model.Usability
import com.callefen.aria.data.spirometry.model.getSelectedTest
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.feature.spiro.interactor.MeasurementResultsInteractor
import com.callefen.common.util.currentTimeIsoLong
import com.zhuinden.eventemitter.EventEmitter
import com.zhuinden.eventemitter.EventSource
import javax.inject.Inject
import kotlinx.coroutines.launch

/*
View model for fragment for displaying the spirometry curve and results
 */
class MeasurementResultDetailsFragmentViewModel @Inject constructor(
        val interactor: MeasurementResultsInteractor
) : BaseViewModel() {
    /**
     * Index of the test on screen. It is reset to 0 for each non-empty result, set by the press
     * handlers, and passed to interactor.deleteTest, so it must match the test the UI shows.
     */
    private var selectedIndex = 0

    // Events that will happen while the activity/fragment is alive, but that don't apply if the
    // reference to the activity changes.
    sealed class UiEvent {
        data class Error(val error: Throwable) : UiEvent()
        object AddTest : UiEvent()
        object ShowConfirmToDelete : UiEvent()
        object HideConfirmToDelete : UiEvent()
    }

    /**
     * Only this view model can emit events; observers get the read-only EventSource below.
     */
    private val publishUiEvent = EventEmitter<UiEvent>()
    val observeUiEvent: EventSource<UiEvent> = publishUiEvent

    /**
     * These defaults hold until the first non-empty result arrives, for example selectedIndex -1
     * and an empty MeasurmentResult.
     */
    data class UiModel(val loading: Boolean = false,
                       val measurementResult: MeasurmentResult = MeasurmentResult(),
                       val testValue: TestValue = TestValue(),
                       val notes: String = "",
                       val profile: Profile = Profile.EMPTY,
                       val selectedIndex: Int = -1,
                       val bestUsable: Usability = Usability.NOT_USABLE,
                       val shouldShowBestResult: Boolean = false,
                       val errorToDisplay: String? = null,
                       val sessionGradingDisplay: String? = null
    )

    /**
     * Seeding with UiModel() means the `!!` reads in the press handlers find a value even before
     * any result arrives.
     */
    private val publishUiModel = MutableLiveData<UiModel>(UiModel())
    val observeUiModel: LiveData<UiModel> = publishUiModel

    // Listen for new measurement results, replacing the old one with the new one
    init {
        // Collection is tied to viewModelScope, so it stops when the view model is cleared.
        viewModelScope.launch {
            interactor.observeMeasurementResult.collect { rawMeasurmentResult ->
                // set end time of the full measurement
                val measurementResultWithEndTimeSet = rawMeasurmentResult.copy(session = rawMeasurmentResult.session
                    .copy(createdAtTime = currentTimeIsoLong()))

                // This check keeps getSelectedTest from being called on an empty test list.
                val selectedTest = if (rawMeasurmentResult.session.tests.size > 0) {
                    rawMeasurmentResult.getSelectedTest(selectedIndex = 0)
                } else {
                    TestValue()
                }

                val profile = interactor.currentProfile
                // A result with no tests publishes nothing, so the previous model stays on screen.
                if (rawMeasurmentResult.session.tests.isNotEmpty()) {
                    selectedIndex = 0
                    publishUiModel.value = UiModel(false, measurementResultWithEndTimeSet,
                            selectedTest, rawMeasurmentResult.session.notes, profile,
                            selectedIndex = 0,
                            bestUsable = Usability.NOT_USABLE,
                            sessionGradingDisplay = rawMeasurmentResult.calculatedSession.sessionGradingDisplay,
                            errorToDisplay = selectedTest.testErrors.errorToDisplay
                    )
                }
            }
        }
    }

    /**
     * An index outside calculatedSession.testValues throws IndexOutOfBoundsException.
     */
    fun testPressed(testIndex: Int) {
        selectedIndex = testIndex
        publishUiModel.value = publishUiModel.value!!.copy(
                testValue = publishUiModel.value!!.measurementResult.calculatedSession.testValues[selectedIndex],
                selectedIndex = selectedIndex, shouldShowBestResult = false)
    }

    fun bestTestPressed() {
        // If bestProcessedArrayIndex is 2, the third entry of testValues is shown and
        // shouldShowBestResult becomes true.
        selectedIndex = publishUiModel.value!!.measurementResult.calculatedSession.sessionValue.bestProcessedArrayIndex
        publishUiModel.value = publishUiModel.value!!.copy(
                testValue = publishUiModel.value!!.measurementResult.calculatedSession.testValues[selectedIndex],
                selectedIndex = selectedIndex, shouldShowBestResult = true)

    }

    fun confirmDeletePressed() {
        viewModelScope.launch {
            try {
                publishUiModel.value = publishUiModel.value!!.copy(loading = true)
                val new = interactor.deleteTest(selectedIndex)
                // Only the returned result's test count is used here: when it is zero, the UI is
                // asked to add a test.
                if (new.session.tests.isEmpty()) {
                    publishUiEvent.emit(UiEvent.AddTest)
                }
            } catch (exception: Exception) {
                // On failure, loading is cleared and the exception goes to the UI as an Error
                // event.
                publishUiModel.value = publishUiModel.value!!.copy(loading = false)
                publishUiEvent.emit(UiEvent.Error(exception))
            }
            // This runs after both success and a caught exception, so the confirm prompt is hidden
            // in either case.
            publishUiEvent.emit(UiEvent.HideConfirmToDelete)
        }
    }

    fun deletePressed() {
        publishUiEvent.emit(UiEvent.ShowConfirmToDelete)
    }

    fun cancelDeletePressed() {
        publishUiEvent.emit(UiEvent.HideConfirmToDelete)
    }
}
