/*
 * Turns questionnaire data pushed by the interactor into one UiState for the screen, forwards each
 * user answer to the interactor, and reports errors and exit requests as one-shot events. The path
 * starts in init: every QuestionnaireData from observeQuestions goes to buildUi, which picks the
 * all-at-once, one-by-one or summary builder by questionInfoType. User actions launch interactor
 * calls in viewModelScope. Navigation actions run through executeAndHandleExceptions, which clears
 * the loading flags and emits an ErrorState on failure. Both paths read and rewrite _stateUi by
 * copying its current value, so a field that one update leaves out keeps whatever the last update
 * set.
 */
package com.callefen.question.ui

import androidx.annotation.StringRes
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.question.QuestionAnalyticsLogger
import com.callefen.question.R
import com.callefen.question.model.Choice
import com.callefen.question.model.Question
import com.callefen.question.model.QuestionInfoType
import com.callefen.question.model.QuestionType
import com.callefen.question.model.WeightUnitType
import com.callefen.question.network.ErrorMessageLookup
import com.callefen.question.repository.QuestionnaireData
import com.callefen.question.repository.QuestionnaireInteractor
import com.callefen.question.repository.UpdateType
import java.net.UnknownHostException
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class QuestionnaireViewModel @Inject constructor(
    private val questionnaireInteractor: QuestionnaireInteractor,
    private val analytics: QuestionAnalyticsLogger
) : ViewModel() {

    /**
     * Set from the interactor's answer() result inside answer(), so after that call it records
     * whether the questionnaire asked to end.
     */
    var shouldExit = false

    private val scope = viewModelScope

    private val _questionnaireNote: MutableStateFlow<String> = MutableStateFlow("")
    val questionnaireNote: StateFlow<String> = _questionnaireNote

    internal val _stateUi: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val stateUi: StateFlow<UiState> = _stateUi

    /**
     * Replay is zero, so an event emitted while nobody collects is lost. One event can wait for a
     * slow collector, and further ones are dropped, so emit never suspends.
     */
    internal val _errorEvents: MutableSharedFlow<ErrorState> = MutableSharedFlow(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    val errorEvent: SharedFlow<ErrorState> = _errorEvents

    /**
     * Carries true when the questionnaire should be left (answer, NO_SUMMARY) and false from
     * exited(), using the same drop-when-full buffering as the error events.
     */
    private val _exitEvent: MutableSharedFlow<Boolean> = MutableSharedFlow(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )
    val exitEvent: SharedFlow<Boolean> = _exitEvent

    init {
        // Runs until viewModelScope is cancelled, rebuilding the UI state once per emission from
        // the interactor.
        scope.launch {
            questionnaireInteractor.observeQuestions.collect { questionsInfo ->
                buildUi(questionsInfo = questionsInfo)
            }
        }
    }

    fun exited() {
        scope.launch {
            _exitEvent.emit(false)
        }
    }

    /**
     * isNavigating is raised only in one-by-one mode, because the all-at-once screen stays in
     * place while an answer is sent.
     */
    fun answer() {
        _stateUi.value = _stateUi.value.copy(
            isLoading = true,
            isNavigating = _stateUi.value.questionInfoType == QuestionInfoType.GET_ONE_BY_ONE
        )
        executeAndHandleExceptions(R.string.question_next_error) {
            try {
                // Inside the block the interactor is the nearest receiver, so answer() resolves to
                // its method, which returns a Boolean. It does not resolve to this no-argument
                // function.
                shouldExit = answer()
                if (shouldExit) {
                    _exitEvent.emit(true)
                }
            } catch (error: Error) {
                Timber.e(error)
                _stateUi.value = _stateUi.value.copy(
                    eventState = EventState.Fail,
                )
            }
        }
    }

    /**
     * Returns the event state to Idle and clears isUpdating after the screen has handled a scroll
     * or update event.
     */
    fun hideScroll() {
        _stateUi.value = _stateUi.value.copy(
            eventState = EventState.Idle,
            isUpdating = false
        )
    }

    fun nextPage() {
        analytics.logClick("continue")

        // canSkip is switched off while the skip request runs. The old value is kept so that a
        // failure can restore it.
        val couldSkip = _stateUi.value.canSkip
        _stateUi.value = _stateUi.value.copy(
            canSkip = false,
            isNavigating = true,
            eventState = EventState.Idle
        )
        executeAndHandleExceptions(R.string.question_next_error) {
            try {
                skipNext()
            } catch (error: Exception) {
                // Rethrowing after the restore lets the wrapper still reset the loading flags and
                // emit the "next" error.
                _stateUi.value = _stateUi.value.copy(canSkip = couldSkip)
                throw error
            }
        }
    }

    /**
     * Like answer(), this only shows the navigating state in one-by-one mode.
     */
    fun previousPage() {
        analytics.logClick("back")
        _stateUi.value = _stateUi.value.copy(
            isNavigating = _stateUi.value.questionInfoType == QuestionInfoType.GET_ONE_BY_ONE,
            eventState = EventState.Idle
        )
        executeAndHandleExceptions(R.string.question_previous_error) {
            getPrevious()
        }
    }

    fun scrollDown() {
        _stateUi.value = _stateUi.value.copy(
            eventState = EventState.ScrollDown
        )
    }

    fun selectChoice(choice: Choice, freeText: String?) {
        analytics.logClick("choice")
        scope.launch {
            questionnaireInteractor.selectSingleChoice(choice, freeText)
        }
    }

    fun selectCalendar(date: Date) {
        scope.launch {
            questionnaireInteractor.selectCalendar(date)
        }
    }

    /**
     * This Double overload goes to selectNumber, while the Int overload below goes to
     * selectInteger, so the argument's type decides which interactor method gets the value.
     */
    fun selectInteger(number: Double) {
        analytics.logClick("choice")
        scope.launch {
            questionnaireInteractor.selectNumber(number)
        }
    }

    fun selectInteger(number: Int) {
        analytics.logClick("choice")
        scope.launch {
            questionnaireInteractor.selectInteger(number)
        }
    }

    fun selectText(text: String) {
        analytics.logClick("choice")
        // Called directly rather than launched, unlike the other selections.
        questionnaireInteractor.selectText(text)
    }

    fun answerText(text: String) {
        analytics.logClick("choice")
        scope.launch {
            questionnaireInteractor.selectAnswer(text)
        }
    }

    /**
     * Sends the text together with its weight unit through the two-argument selectAnswer.
     */
    fun selectTextWithUnitsAndUpdate(text: String, units: WeightUnitType) {
        analytics.logClick("choice")
        scope.launch {
            questionnaireInteractor.selectAnswer(text, units)
        }
    }

    fun stringToDate(release: String?): Date? {
        return questionnaireInteractor.stringToDate(release)
    }

    /**
     * Passes the slider position straight to the interactor without logging a click.
     * sliderChoiceSelected below is the call that logs the choice and confirms it.
     */
    fun showSliderValue(selectedSliderValue: Float) {
        questionnaireInteractor.selectSliderChoice(selectedSliderValue)
    }

    fun sliderChoiceSelected() {
        analytics.logClick("choice")
        scope.launch {
            questionnaireInteractor.sliderChoiceSelected()
        }
    }

    fun selectMultipleChoice(choice: Choice, freeText: String?) {
        analytics.logClick("choice")
        viewModelScope.launch {
            questionnaireInteractor.selectMultipleChoice(choice, freeText)
        }
    }

    /**
     * The note is stored on the interactor first and then published. Because the note is a
     * StateFlow, emitting a value equal to the current one does not notify collectors again.
     */
    fun setNote(note: String) {
        scope.launch {
            questionnaireInteractor.questionnaireNote = note
            _questionnaireNote.emit(note)
        }
    }

    fun showSummary() {
        _stateUi.value = _stateUi.value.copy(
            eventState = EventState.SwitchQuestion
        )
    }

    /**
     * This method handles its own failures instead of using executeAndHandleExceptions.
     * UnknownHostException becomes NoNetwork, and any other exception becomes NetworkFailure
     * carrying the error. In both cases the loading and navigating flags are cleared.
     */
    fun startQuestionnaire(questionnaireType: Int) {
        _stateUi.value = _stateUi.value.copy(
            isLoading = true,
            isNavigating = true
        )
        viewModelScope.launch {
            try {
                questionnaireInteractor.startQuestionnaire(questionnaireType)
            } catch (error: Exception) {
                when (error) {
                    is UnknownHostException ->
                        _stateUi.value = _stateUi.value.copy(
                            isLoading = false,
                            isNavigating = false,
                            eventState = EventState.NoNetwork
                        )

                    else -> {
                        Timber.e(error)
                        _stateUi.value = _stateUi.value.copy(
                            isLoading = false,
                            isNavigating = false,
                            eventState = EventState.NetworkFailure(error)
                        )
                    }
                }
            }
        }
    }

    /**
     * The fallbacks on these three lines only feed the debug log. A null questionInfoType reaches
     * the else branch and leaves the state untouched.
     */
    internal fun buildUi(questionsInfo: QuestionnaireData) {
        val questionNumber = questionsInfo.questions.getOrNull(0)?.questionNumber ?: ""
        val title = questionsInfo.questionnaire?.title ?: ""
        val questionInfoType = questionsInfo.questionInfoType ?: "blank"
        Timber.d("build question ui $title $questionNumber $questionInfoType ")
        when (questionsInfo.questionInfoType) {
            QuestionInfoType.GET_ALL -> buildGetAllScreen(questionsInfo = questionsInfo)
            QuestionInfoType.GET_ONE_BY_ONE -> buildOneByOneScreen(questionsInfo = questionsInfo)
            QuestionInfoType.SUMMARY -> buildSummaryScreen(questionnaireData = questionsInfo)
            // NO_SUMMARY shows nothing and only requests exit. It goes through the wrapper so that
            // a failed emit is reported like other errors.
            QuestionInfoType.NO_SUMMARY -> executeAndHandleExceptions {
                _exitEvent.emit(true)
            }

            else -> {}
        }
    }

    /**
     * The when has no else, so it must name every UpdateType constant. Adding a constant therefore
     * requires a branch here and in buildOneByOneScreen.
     */
    private fun buildGetAllScreen(questionsInfo: QuestionnaireData) {
        val event = when (questionsInfo.updateType) {
            UpdateType.LOAD_PREVIOUS -> EventState.LoadPrevious
            UpdateType.ANSWER -> EventState.SwitchQuestion
            UpdateType.UPDATE_CHOICES -> EventState.UpdateChoices
            UpdateType.GET_CURRENT -> EventState.GetCurrent
        }
        val questions = questionsInfo.questions.toMutableStateList()
        // A question counts toward canProceed only if it has an answer whose skip flag is false. A
        // null answer does not count.
        val canProceed = questionsInfo.questions.any {
            it.answer?.skip == false
        }
        // In this mode every step-by-step control is hidden or disabled, and the title texts fall
        // back to empty strings when no questionnaire is set.
        _stateUi.value = _stateUi.value.copy(
            questions = questions,
            isSingleQuestion = true,
            isLoading = false,
            isAllowedNext = false,
            isNextVisible = false,
            isPreviousVisible = false,
            canSkip = false,
            hasPreviousQuestion = false,
            isNavigating = false,
            hasProgress = false,
            eventState = event,
            canProceed = canProceed,
            questionnaire = questionsInfo.questionnaire,
            questionInfoType = questionsInfo.questionInfoType,
            title = questionsInfo.questionnaire?.title ?: "",
            subTitle = questionsInfo.questionnaire?.subTitle ?: "",
            hint = questionsInfo.questionnaire?.hint ?: ""
        )
    }

    private fun buildOneByOneScreen(questionsInfo: QuestionnaireData) {
        // Only the first question is used. An empty questions list throws here, before any state
        // is written.
        val uiState: UiState = buildOneByOneScreenQuestion(questionsInfo.questions[0])
        val event = when (questionsInfo.updateType) {
            UpdateType.LOAD_PREVIOUS -> EventState.LoadPrevious
            UpdateType.ANSWER -> EventState.SwitchQuestion
            // On a choice update, slider questions get their own event so the screen can refresh
            // the slider separately from choice lists.
            UpdateType.UPDATE_CHOICES -> if (questionsInfo.questions[0].type == QuestionType.SLIDER) {
                EventState.UpdateSlider
            } else {
                EventState.UpdateChoices
            }

            UpdateType.GET_CURRENT -> EventState.GetCurrent
        }
        _stateUi.value = uiState.copy(
            questions = questionsInfo.questions.toMutableStateList(),
            eventState = event,
            questionnaire = questionsInfo.questionnaire,
            questionInfoType = questionsInfo.questionInfoType
        )
    }

    /**
     * Returns a state copied from the current one without publishing it. The caller fills in the
     * questions, event and questionnaire. The question id is logged to analytics on every call,
     * including choice updates that rebuild the same question.
     */
    fun buildOneByOneScreenQuestion(questionsInfo: Question): UiState {
        analytics.logQuestion(questionsInfo.id)

        // For SINGLE_CHOICE and SLIDER, a questionnaire of exactly one question hides both Next
        // and Previous and is marked single. For example, totalQuestions = 1 gives isNextVisible
        // false and isSingleQuestion true. Every other type always shows both buttons.
        val isNextVisible =
            when (questionsInfo.type) {
                QuestionType.SINGLE_CHOICE -> questionsInfo.totalQuestions > 1
                QuestionType.SLIDER -> questionsInfo.totalQuestions > 1
                else -> true
            }

        val isPreviousVisible =
            when (questionsInfo.type) {
                // For these two types, Previous also requires questionNumber > 0, so the first of
                // several questions (questionNumber 0) hides it.
                QuestionType.SINGLE_CHOICE -> questionsInfo.totalQuestions > 1 && questionsInfo.questionNumber > 0
                QuestionType.SLIDER -> questionsInfo.totalQuestions > 1 && questionsInfo.questionNumber > 0
                else -> true
            }

        val isSingleQuestion =
            when (questionsInfo.type) {
                QuestionType.SINGLE_CHOICE -> questionsInfo.totalQuestions == 1
                QuestionType.SLIDER -> questionsInfo.totalQuestions == 1
                else -> false
            }
        val canSkip = questionsInfo.hasAnswers || questionsInfo.optional
        val hasPreviousQuestion = questionsInfo.questionNumber > 0

        val hasProgress = questionsInfo.totalQuestions > 1

        // Float division with a guard. For example, 3 answered of 4 gives 0.75, while a
        // single-question questionnaire gets 0 and no progress bar.
        val progress = if (hasProgress) {
            questionsInfo.totalAnsweredQuestions / questionsInfo.totalQuestions.toFloat()
        } else {
            0f
        }

        val hasSelectedChoice = questionsInfo.choices.any {
            it.selected
        }
        // A slider always holds a value, so it can proceed without a selected choice. Optional
        // questions can proceed unanswered.
        val canProceed = hasSelectedChoice || questionsInfo.type == QuestionType.SLIDER || questionsInfo.optional

        return _stateUi.value.copy(
            isSingleQuestion = isSingleQuestion,
            isLoading = false,
            isAllowedNext = false,
            isNextVisible = isNextVisible,
            isPreviousVisible = isPreviousVisible,
            canSkip = canSkip,
            hasPreviousQuestion = hasPreviousQuestion,
            progress = progress,
            hasProgress = hasProgress,
            isNavigating = false,
            canProceed = canProceed,
            isUpdating = false
        )
    }

    /**
     * Opens the summary with Previous visible and Next allowed. The summary's note is then pushed
     * back through setNote, which keeps the interactor and questionnaireNote in step.
     */
    private fun buildSummaryScreen(questionnaireData: QuestionnaireData) {
        questionnaireData.questionnaire?.let {
            analytics.logSummary(it.id)
        }
        _stateUi.value = _stateUi.value.copy(
            questions = questionnaireData.questions.toMutableList(),
            summary = questionnaireData.currentSummary,
            isSingleQuestion = false,
            isLoading = false,
            isAllowedNext = true,
            isNextVisible = false,
            isPreviousVisible = true,
            hasPreviousQuestion = true,
            hasProgress = false,
            isNavigating = false,
            eventState = EventState.Summary,
            canProceed = true,
            questionnaire = questionnaireData.questionnaire,
            isUpdating = false
        )
        setNote(questionnaireData.currentSummary.note)
    }

    // Runs the block against the interactor; on failure clears loading state and emits an error event.
    private fun executeAndHandleExceptions(
        @StringRes title: Int = R.string.empty_string,
        block: suspend QuestionnaireInteractor.() -> Unit
    ) {
        // The coroutine is not awaited, so callers return right away and any failure surfaces only
        // through errorEvent.
        viewModelScope.launch {
            try {
                block(questionnaireInteractor)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                _stateUi.value =
                    _stateUi.value.copy(
                        isLoading = false,
                        isNavigating = false
                    )
                // The looked-up details feed analytics, the log's correlation id and the displayed
                // error code. The title is the caller's string resource, which defaults to
                // R.string.empty_string.
                val details = ErrorMessageLookup.error(error)
                analytics.logError(details)
                Timber.e(error, "Correlation: ${details.correlation}")
                _errorEvents.emit(
                    ErrorState(
                        errorTitle = title,
                        errorMessage = details.kindOfError,
                        code = details.correlationForDisplay
                    )
                )
            }
        }
    }
}
