/*
 * Loads one stored spirometry session through the interactor as soon as the view model is built,
 * then publishes the screen state as immutable UiModel snapshots on LiveData and one-off outcomes
 * (PDF ready, error, leave screen) as UiEvents. Every later action reads the session from the
 * current UiModel, so they only work after a refresh has succeeded. Otherwise the non-null
 * assertions throw: the coroutine actions catch this and report an Error event, while
 * onSelectionClick and onBestResultClick let it propagate. Test selection changes are synchronous
 * copies of the snapshot. PDF export, note saving and deletion run in viewModelScope and mark
 * progress with loading flags.
 */
package com.callefen.aria.feature.spiro.viewresults

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.callefen.aria.BaseViewModel
import com.callefen.aria.data.spirometry.model.SpirometrySession
import com.callefen.aria.data.spirometry.model.TestValue
import com.callefen.aria.data.spirometry.model.Usability
import com.callefen.aria.data.spirometry.model.getSelectedTest
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.feature.spiro.interactor.HistorySessionResultsInteractor
import com.zhuinden.eventemitter.EventEmitter
import com.zhuinden.eventemitter.EventSource
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class SpirometryHistoryResultViewModel @Inject constructor(
    private val historySessionResultsInteractor: HistorySessionResultsInteractor
) : BaseViewModel() {

    /**
     * Single-shot outcomes go through this emitter instead of the UiModel, so a navigation or
     * error is not shown again when the state is re-observed.
     */
    private val publishUiEvent = EventEmitter<UiEvent>()
    val observeUiEvent: EventSource<UiEvent> = publishUiEvent

    /**
     * Seeded with a default UiModel so value is never null, which every publishUiModel.value!!
     * below depends on.
     */
    private val publishUiModel = MutableLiveData(UiModel())
    val observeUiModel: LiveData<UiModel> = publishUiModel

    sealed class UiEvent {
        data class PdfSuccess(val file: String) : UiEvent()
        data class Error(val error: Throwable) : UiEvent()
        object Back : UiEvent()
    }

    /**
     * overwrittenBy and overWrittenAt are always copied from the session's excludedBy and
     * excludedAt, not from any best-test override.
     */
    data class UiModel(
        val spirometrySession: SpirometrySession? = null,
        val testValue: TestValue = TestValue(),
        val notes: String? = null,
        val profile: Profile? = null,
        val selectedIndex: Int? = null,
        val bestUsable: Usability? = null,
        val shouldShowBestResult: Boolean = false,
        val errorToDisplay: String? = null,
        val sessionGradingDisplay: String? = null,
        val loading: Boolean = false,
        val pdfLoading: Boolean = false,
        val error: Boolean = false,
        val overwrittenBy: String? = null,
        val overWrittenAt: String? = null,
        val testExcluded: Boolean = false
    )

    /**
     * Runs before any observer attaches; LiveData hands the latest snapshot to the first observer,
     * so the loading state is not lost.
     */
    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            try {
                // On success this model is replaced by a fresh UiModel, so loading, pdfLoading and
                // error all go back to their false defaults.
                publishUiModel.value = publishUiModel.value!!.copy(loading = true)
                val model = historySessionResultsInteractor.refresh()
                Timber.d("retrieved session ${model.id} with ${model.testValues.size} tests")

                // An overwritten best test takes precedence over the computed best one
                val position = if (model.overWrittenBestId.isNullOrEmpty()) {
                    // Example: with test ids [a, b, c] and overWrittenBestId b, position is 1. An
                    // id matching no test gives -1, which takeIf turns into null, so the computed
                    // best index is used.
                    model.sessionValue.bestProcessedArrayIndex
                } else model.testValues.indexOfFirst { it.id == model.overWrittenBestId }
                    .takeIf { it >= 0 } ?: model.sessionValue.bestProcessedArrayIndex
                val selectedTest = model.getSelectedTest(position)

                // An overwritten best test is always shown as USABLE. Otherwise the usability
                // comes from the selected test itself.
                val bestUsability = if (model.overWrittenBestId.isNullOrEmpty()) {
                    selectedTest.bestUsability
                } else Usability.USABLE

                publishUiModel.value = UiModel(
                    spirometrySession = model,
                    testValue = selectedTest,
                    notes = model.notes,
                    profile = historySessionResultsInteractor.profile,
                    selectedIndex = position,
                    bestUsable = bestUsability,
                    shouldShowBestResult = true,
                    errorToDisplay = selectedTest.testErrors.errorToDisplay,
                    sessionGradingDisplay = model.sessionGradingDisplay,
                    overwrittenBy = model.excludedBy,
                    overWrittenAt = model.excludedAt,
                    testExcluded = model.excludedTestsIds.contains(selectedTest.id)
                )
            } catch (it: Throwable) {
                // Keeps the previous snapshot but flags the error. If the first load fails there
                // is no session, so both exclusion fields become null.
                publishUiModel.value = publishUiModel.value!!.copy(
                    loading = false,
                    error = true,
                    overwrittenBy = observeUiModel.value!!.spirometrySession?.excludedBy,
                    overWrittenAt = observeUiModel.value!!.spirometrySession?.excludedAt
                )
                // Emitted after the state update, so an observer reacting to the event already
                // sees error = true.
                publishUiEvent.emit(UiEvent.Error(it))
            }
        }
    }

    fun getPdfUri() {
        viewModelScope.launch {
            try {
                publishUiModel.value =
                    publishUiModel.value!!.copy(pdfLoading = true)

                // Throws if no session has loaded yet. The catch below then clears pdfLoading and
                // reports it as an Error event.
                val sessionId = observeUiModel.value!!.spirometrySession!!.id
                val pdfUri = historySessionResultsInteractor.generatePdf(sessionId)

                publishUiModel.value =
                    publishUiModel.value!!.copy(pdfLoading = false)
                // The interactor's returned string is passed through unchanged for the screen to
                // open or share.
                publishUiEvent.emit(UiEvent.PdfSuccess(pdfUri))
            } catch (it: Exception) {
                publishUiModel.value =
                    publishUiModel.value!!.copy(pdfLoading = false)
                publishUiEvent.emit(UiEvent.Error(it))
            }

        }
    }

    /**
     * On success loading stays true because the Back event makes the screen leave. Only the
     * failure path clears it.
     */
    fun update(notes: String) {
        viewModelScope.launch {
            try {
                publishUiModel.value = publishUiModel.value!!.copy(loading = true)
                val sessionId = observeUiModel.value!!.spirometrySession!!.id
                historySessionResultsInteractor.updateSessionNotes(sessionId, notes)
                publishUiEvent.emit(UiEvent.Back)
            } catch (it: Exception) {
                publishUiModel.value = publishUiModel.value!!.copy(
                    loading = false,
                    error = true
                )
                publishUiEvent.emit(UiEvent.Error(it))
            }

        }
    }

    /**
     * Runs synchronously on the caller's thread. An index outside testValues throws
     * IndexOutOfBoundsException, which is not caught here. bestUsable keeps its previous value.
     */
    fun onSelectionClick(selectedIndex: Int) {
        // Only used for the exclusion check. The displayed test is read directly from testValues
        // at the same index.
        val selectedTest = observeUiModel.value!!.spirometrySession?.getSelectedTest(selectedIndex)
        publishUiModel.value = observeUiModel.value!!.copy(
            testValue = observeUiModel.value!!.spirometrySession!!.testValues[selectedIndex],
            selectedIndex = selectedIndex,
            shouldShowBestResult = false,
            overwrittenBy = observeUiModel.value!!.spirometrySession?.excludedBy,
            overWrittenAt = observeUiModel.value!!.spirometrySession?.excludedAt,
            testExcluded = observeUiModel.value!!.spirometrySession?.excludedTestsIds?.contains(
                selectedTest?.id
            ) == true
        )
    }

    /**
     * Repeats refresh's choice of position so that returning to the best result shows the same
     * test as the initial load.
     */
    fun onBestResultClick() {
        val session = observeUiModel.value!!.spirometrySession!!
        val position = if (session.overWrittenBestId.isNullOrEmpty()) {
            session.sessionValue.bestProcessedArrayIndex
        } else session.testValues.indexOfFirst { it.id == session.overWrittenBestId }
            .takeIf { it >= 0 } ?: session.sessionValue.bestProcessedArrayIndex
        // With no override, bestUsable comes from sessionValue here, while refresh takes it from
        // the selected test.
        val selectedTest = session.getSelectedTest(position)
        publishUiModel.value = observeUiModel.value!!.copy(
            testValue = selectedTest,
            selectedIndex = position,
            shouldShowBestResult = true,
            bestUsable = if (session.overWrittenBestId.isNullOrEmpty())
                session.sessionValue.bestUsability
            else Usability.USABLE,
            overwrittenBy = observeUiModel.value!!.spirometrySession?.excludedBy,
            overWrittenAt = observeUiModel.value!!.spirometrySession?.excludedAt,
            testExcluded = observeUiModel.value!!.spirometrySession?.excludedTestsIds?.contains(
                selectedTest.id
            ) == true
        )
    }

    /**
     * Deletes the whole session by id, not the single selected test, and on success emits Back so
     * the screen closes.
     */
    fun onConfirmDeleteTestClick() {
        viewModelScope.launch {
            try {
                publishUiModel.value = publishUiModel.value!!.copy(loading = true)
                val sessionId = observeUiModel.value!!.spirometrySession!!.id
                historySessionResultsInteractor.deleteSession(sessionId)
                publishUiEvent.emit(UiEvent.Back)
            } catch (it: Throwable) {
                publishUiModel.value = publishUiModel.value!!.copy(loading = false, error = true)
                publishUiEvent.emit(UiEvent.Error(it))
            }

        }
    }
}
