/*
 * Holds one snapshot of the questionnaire screen's state: the questions, a summary, the loaded
 * questionnaire and its info type, the texts shown, and flags for loading, progress and
 * navigation. The questions list is a Compose snapshot-state list, so Compose observes changes
 * made to it in place. The copy() of a data class is shallow, so copies share that one list
 * instance.
 */
package com.callefen.question.ui

import androidx.compose.runtime.mutableStateListOf

import com.callefen.question.model.Question
import com.callefen.question.model.QuestionInfoType
import com.callefen.question.model.Questionnaire
import com.callefen.question.model.Summary

/**
 * With all defaults the state is empty: isUpdating and hasPreviousQuestion start true, the other
 * flags false, progress 0, and the texts empty.
 */
data class UiState(
    val questions: MutableList<Question> = mutableStateListOf(),
    val summary: Summary = Summary(),
    val isSingleQuestion: Boolean = false,
    val isLoading: Boolean = false,
    val isAllowedNext: Boolean = false,
    val isNextVisible: Boolean = false,
    val isPreviousVisible: Boolean = false,
    val canSkip: Boolean = false,
    val hasPreviousQuestion: Boolean = true,
    val progress: Float = 0.0F,
    val hasProgress: Boolean = false,
    val isNavigating: Boolean = false,
    val eventState: EventState = EventState.Init,
    val canProceed: Boolean = false,
    val questionnaire: Questionnaire? = null,
    val isUpdating: Boolean = true,
    val questionInfoType: QuestionInfoType? = null,
    val title: String = "",
    val subTitle: String = "",
    val hint: String = "",
)
