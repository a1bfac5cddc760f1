package com.callefen.question.ui

import androidx.compose.runtime.mutableStateListOf

import com.callefen.question.model.Question
import com.callefen.question.model.QuestionInfoType
import com.callefen.question.model.Questionnaire
import com.callefen.question.model.Summary

/**
 * copy() is shallow, so every copied state shares one questions list; being a snapshot state list,
 * its mutations are observed by Compose without emitting a new UiState.
 */
data class UiState(
    val questions: MutableList<Question> = mutableStateListOf(),
    val currentSummary: Summary = Summary(),
    val continueButtonVisible: Boolean = false,
    val continueButtonLoading: Boolean = false,
    val doneButtonVisible: Boolean = false,
    val nextButtonVisible: Boolean = false,
    val previousButtonVisible: Boolean = false,
    val nextButtonActive: Boolean = false,
    val previousButtonActive: Boolean = true,
    val progress: Float = 0.0F,
    val progressVisible: Boolean = false,
    val circularVisible: Boolean = false,
    val eventState: EventState = EventState.Init,
    val hasSelectedChoice: Boolean = false,
    val questionnaire: Questionnaire? = null,
    val showScrollVisible: Boolean = true,
    val questionInfoType: QuestionInfoType? = null,
    val questionsGroupTitle: String = "",
    val questionsGroupSubTitle: String = "",
    val hint: String = "",
)
