/*
 * Drives a questionnaire session: it asks the data source for the current, previous or next
 * question, keeps the returned questions and a matching list of answers in memory, and publishes
 * snapshots through a state flow for the UI to observe. startQuestionnaire must run first, because
 * it sets the questionnaire type that later fetches and the note use. Every data-source call goes
 * through switchState, which turns the returned QuestionInfo into the in-memory question list and
 * emits it. Selection methods edit the matched question in place and emit, except
 * selectSliderChoice and selectText, which only store; answer submits what was collected.
 */
package com.callefen.question.repository

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import com.callefen.question.QuestionnaireDataSource
import com.callefen.question.model.Answer
import com.callefen.question.model.Choice
import com.callefen.question.model.Question
import com.callefen.question.model.QuestionInfo
import com.callefen.question.model.QuestionInfoType
import com.callefen.question.model.QuestionType
import com.callefen.question.model.Questionnaire
import com.callefen.question.model.Summary
import com.callefen.question.model.WeightUnitType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import timber.log.Timber

class QuestionnaireInteractor @Inject constructor(
    private val repository: QuestionnaireDataSource
) {
    /**
     * Set once in startQuestionnaire and null when no questionnaire in the data source has the
     * requested id; selectSingleChoice and selectAnswer then fall back to the last published
     * questionInfoType.
     */
    private var questionnaire: Questionnaire? = null
    private var questionnaireId: Int = 0
    /**
     * Holds the questions from the latest fetch, sorted by question number; one-by-one mode holds
     * a single entry and the summary state a single placeholder, so methods reading index 0 expect
     * a non-empty list.
     */
    private val questions: SnapshotStateList<Question> = mutableStateListOf()
    private var questionnaireType: Int = 0
    var questionnaireNote: String = ""
    /**
     * Rebuilt by collectAllAnswers after each fetch with one entry per question, so its order
     * matches questions; skipNext reads index 0 from it.
     */
    private var answers = mutableStateListOf<Answer>()
    /**
     * Each emission wraps a new list made from questions together with the current updateType.
     */
    private val publishQuestions = MutableStateFlow(QuestionnaireData())
    val observeQuestions: SharedFlow<QuestionnaireData> = publishQuestions
    /**
     * Set at the start of each public action so observers can tell what caused the next emission.
     */
    var updateType = UpdateType.GET_CURRENT

    /**
     * Sends the first question with its current answer and its skippable flag as the skip value,
     * then publishes whatever the data source returns next; both questions and answers must be
     * non-empty.
     */
    suspend fun skipNext() {
        updateType = UpdateType.ANSWER
        switchState(action = { repository, _ ->
            repository.answer(
                questions[0].id,
                answers = answers[0].answers,
                answer = questions[0].answer?.answer,
                units = questions[0].answer?.units?.apiName,
                freeText = questions[0].answer?.freeText,
                skip = questions[0].skippable
            )
        })
    }

    /**
     * Asks for the question before the current one, using the type passed to startQuestionnaire,
     * and publishes it tagged LOAD_PREVIOUS.
     */
    suspend fun getPrevious() {
        updateType = UpdateType.LOAD_PREVIOUS
        switchState(action = { repository, _ ->
            repository.getPreviousQuestion(
                questionnaireId = questionnaireType
            )
        })
    }

    /**
     * option.questionIndex must equal the id of an entry in both questions and answers, because
     * both lists are indexed by that lookup.
     */
    suspend fun selectMultipleChoice(option: Choice, freeText: String?) {
        /** setup **/
        updateType = UpdateType.UPDATE_CHOICES
        Timber.d("select multiple $option")
        /** current question **/
        val questionIndex = questions.indexOfFirst { it.id == option.questionIndex }
        /** current choice **/
        val choiceIndex = questions[questionIndex].choices.indexOfFirst { it.id == option.id }
        /** current answer **/
        var answerIndex = answers.indexOfFirst { it.id == option.questionIndex }
        /** toggle selected choice **/
        questions[questionIndex].choices[choiceIndex].selected =
            !questions[questionIndex].choices[choiceIndex].selected
        /** prepare an updated answer **/
        val updatedAnswers = questions.getOrNull(questionIndex)?.choices?.let {
            // With choices 3 and 5 selected the answers become ["3", "5"] and skip is false;
            // deselecting both gives an empty list and skip true.
            it.filter { option -> option.selected }
                .map { option -> option.id.toString() }
                .toMutableList()
        } ?: mutableListOf()
        /** override stored answer with a new one **/
        val updatedAnswer = Answer(
            id = option.questionIndex,
            answers = updatedAnswers,
            skip = updatedAnswers.isEmpty(),
            freeText = freeText
        )
        /** update answer **/
        answers[answerIndex] = updatedAnswer
        /** update question answer **/
        questions[questionIndex].answer = updatedAnswer
        /** update **/
        publishQuestions.emit(
            QuestionnaireData(
                questionInfoType = questionnaire?.type,
                questionnaire = questionnaire,
                questions = questions.toMutableStateList(),
                updateType = updateType
            )
        )
    }

    /** select without triggering question state **/
    fun selectSliderChoice(value: Float) {
        // Kept only in memory while the slider moves; the float is truncated, so 4.8 is stored as
        // "4".
        questions[0].answer = Answer(
            questionId = questions[0].id,
            answer = value.toInt().toString()
        )
    }

    /** confirm the previous update for it to trigger question state **/
    suspend fun sliderChoiceSelected() {
        updateType = UpdateType.UPDATE_CHOICES
        // Tags the snapshot GET_ONE_BY_ONE whatever the questionnaire type, publishing the value
        // stored by selectSliderChoice.
        publishQuestions.emit(
            QuestionnaireData(
                questionInfoType = QuestionInfoType.GET_ONE_BY_ONE,
                questionnaire = questionnaire,
                questions = questions.toMutableStateList(),
                updateType = updateType
            )
        )
    }

    /**
     * Stores the chosen choice id as the answer of the question whose id matches
     * option.questionIndex, clears every selected flag, then marks only the matching choice, so at
     * most one stays selected.
     */
    suspend fun selectSingleChoice(option: Choice, freeText: String?) {
        /** setup **/
        updateType = UpdateType.UPDATE_CHOICES
        val answer = Answer(
            answer = option.id.toString(),
            freeText = freeText
        )
        /** current question **/
        val questionIndex = questions.indexOfFirst { it.id == option.questionIndex }
        /** update answer **/
        questions[questionIndex].answer = answer
        /** only one choice is chosen **/
        questions[questionIndex].choices.forEach { choice ->
            choice.selected = false
        }
        /** current choice **/
        val choiceIndex =
            questions[questionIndex].choices.indexOfFirst { it.id == answer.answer?.toInt() }
        /** mark the chosen choice as selected **/
        questions[questionIndex].choices[choiceIndex].selected = true
        /** update state **/
        val questionType = questionnaire?.type ?: publishQuestions.value.questionInfoType
        // The type falls back to the last published one when startQuestionnaire found no
        // questionnaire.
        publishQuestions.emit(
            QuestionnaireData(
                questionInfoType = questionType,
                questionnaire = questionnaire,
                questions = questions.toMutableStateList(),
                updateType = updateType
            )
        )
    }

    /**
     * Reads the yyyy-MM-dd form that selectCalendar writes; null input gives null, and text in
     * another form makes SimpleDateFormat.parse throw ParseException.
     */
    fun stringToDate(string: String?): Date? {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return string?.let { simpleDateFormat.parse(it) }
    }

    /**
     * Uses the same pattern as stringToDate, so a stored answer can be turned back into a Date.
     */
    suspend fun selectCalendar(time: Date) {
        /** setup **/
        val dateString = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(time)
        selectAnswer(dateString)
    }

    suspend fun selectInteger(value: Int) {
        selectAnswer(value.toString())
    }

    /**
     * Double.toString keeps the decimal part, so 70.0 is stored as "70.0" and 72.5 as "72.5".
     */
    suspend fun selectNumber(value: Double) {
        selectAnswer(value.toString())
    }

    /**
     * Builds the same answer as selectAnswer but leaves updateType and the flow untouched, so
     * nothing is published until another call emits.
     */
    fun selectText(text: String, units: WeightUnitType? = null) {
        questions[0].answer =
            Answer(
                id = questions[0].id,
                answer = text,
                answers = listOf(text),
                units = units
            )
    }

    /**
     * Replaces the answer of questions[0], putting the text both in answer and in a one-element
     * answers list, with optional units, then publishes it.
     */
    suspend fun selectAnswer(text: String, units: WeightUnitType? = null) {
        /** setup **/
        updateType = UpdateType.UPDATE_CHOICES
        /** add answer **/
        questions[0].answer =
            Answer(
                id = questions[0].id,
                answer = text,
                answers = listOf(text),
                units = units
            )
        /** update state **/
        val questionType = questionnaire?.type ?: publishQuestions.value.questionInfoType

        publishQuestions.emit(
            QuestionnaireData(
                questionInfoType = questionType,
                questionnaire = questionnaire,
                questions = questions.toMutableStateList(),
                updateType = updateType
            )
        )
    }


    /**
     * Stores the type used by later fetches and notes and finds the questionnaire whose id equals
     * it before loading the current question.
     */
    suspend fun startQuestionnaire(questionnaireType: Int) {
        updateType = UpdateType.GET_CURRENT
        this.questionnaireType = questionnaireType
        questionnaire = repository.questionnaires.find { it.id == questionnaireType }
        switchState(action = { repository, _ ->
            repository.getCurrentQuestion(questionnaireId = questionnaireType)
        })
    }

    /**
     * Returns true only when a summary is shown; otherwise it submits answers, lets switchState
     * publish what comes next, and returns false.
     */
    suspend fun answer(): Boolean {
        updateType = UpdateType.ANSWER
        /** case summary **/
        if (publishQuestions.value.questions[0].type == QuestionType.SUMMARY) {
            // Compares against the note of the last published summary, so an unchanged note causes
            // no data-source call.
            if (publishQuestions.value.currentSummary.note != questionnaireNote) {
                repository.addNote(questionnaireType, questionnaireNote)
            } else {
                Timber.d("no change to the note")
            }
            return true
        }
        /** case get all **/
        if (questionnaire?.type == QuestionInfoType.GET_ALL) {
            /** only submit when there are answers **/
            collectAllAnswers()
            // collectAllAnswers adds one entry per question, so this is false only when no
            // questions are loaded.
            if (answers.isNotEmpty()) {
                switchState(action = { repository, _ ->
                    repository.answers(answers)
                })
            }
        } else {
            /** case get one by one**/
            questions[0].answer?.let { answer ->
                switchState(action = { repository, _ ->
                    repository.answer(questionId = questions[0].id,
                        answer = answer.answer,
                        answers = null,
                        comment = questionnaireNote,
                        units = answer.units?.apiName,
                        freeText = answer.freeText
                    )
                })
            }
        }
        // In one-by-one mode nothing was sent if questions[0] had no answer, and the note went
        // along as the comment.
        return false
    }

    /** collect answers from all mapped questions **/
    private fun collectAllAnswers() {
        // The list is rebuilt: every question yields exactly one entry, in sorted question-number
        // order. Unanswered questions get skip = true.
        answers.clear()
        questions.forEach { question ->
            val answer = question.answer?.let {
                // Copies the stored answer but takes id from the question, so each entry is keyed
                // by the question it came from.
                Answer(
                    id = question.id,
                    questionId = it.questionId,
                    answer = it.answer,
                    answers = it.answers,
                    skip = it.skip,
                    units = it.units,
                    freeText = it.freeText
                )
            } ?: Answer(
                id = question.id,
                skip = true
            )
            answers.add(answer)
        }
    }

    /**
     * Runs one data-source call, passing questionnaireId as the Int, and maps its result onto the
     * in-memory state; types outside the four handled leave state and flow unchanged.
     */
    private suspend fun switchState(
        action: suspend (QuestionnaireDataSource, Int) -> QuestionInfo
    ) {
        val questionInfo = action.invoke(repository, questionnaireId)
        when (questionInfo.type) {
            // Emits a snapshot carrying only the type, leaving questions and answers as they were.
            QuestionInfoType.NO_SUMMARY -> {
                publishQuestions.emit(
                    QuestionnaireData(
                        questionInfoType = questionInfo.type
                    )
                )
            }
            // Replaces the questions with one SUMMARY placeholder, which answer checks at index 0;
            // a missing summary becomes a default Summary so the note comparison still has a
            // value.
            QuestionInfoType.SUMMARY -> {
                val question = Question(
                    type = QuestionType.SUMMARY
                )
                questions.clear()
                questions.add(question)
                val summary = questionInfo.summary ?: Summary()
                publishQuestions.emit(
                    QuestionnaireData(
                        questionInfoType = questionInfo.type,
                        questionnaire = questionnaire,
                        questions = questions.toMutableStateList(),
                        currentSummary = summary,
                        updateType = updateType
                    )
                )
            }
            // The list is cleared even when no question came back; then nothing is emitted and the
            // list stays empty.
            QuestionInfoType.GET_ONE_BY_ONE -> {
                questions.clear()
                questionInfo.question?.let { item ->
                    questions.add(item.question)
                    /** sort set of available questions by question number **/
                    questions.sortBy { it.questionNumber }
                    // Rebuilds answers to match the new list, keeping skipNext's answers[0]
                    // aligned with questions[0].
                    collectAllAnswers()
                    publishQuestions.emit(
                        QuestionnaireData(
                            questionInfoType = questionInfo.type,
                            questionnaire = questionnaire,
                            questions = questions.toMutableStateList(),
                            updateType = updateType
                        )
                    )
                }
            }
            // Works like the one-by-one case but loads the whole set; a missing allQuestions also
            // leaves the list empty without an emission.
            QuestionInfoType.GET_ALL -> {
                questions.clear()
                questionInfo.allQuestions?.let { item ->
                    questions.addAll(item.questions)
                    questions.sortBy { it.questionNumber }
                    collectAllAnswers()
                    publishQuestions.emit(
                        QuestionnaireData(
                            questionInfoType = questionInfo.type,
                            questionnaire = questionnaire,
                            questions = questions.toMutableStateList(),
                            updateType = updateType
                        )
                    )
                }
            }
            else -> {}
        }
    }
}
