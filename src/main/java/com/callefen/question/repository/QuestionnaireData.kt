package com.callefen.question.repository

import androidx.compose.runtime.mutableStateListOf
import com.callefen.question.model.Question
import com.callefen.question.model.QuestionInfoType
import com.callefen.question.model.Questionnaire
import com.callefen.question.model.Summary

/**
 * The class is used for saving the questionnaire data across the application
 */
data class QuestionnaireData(
    val questionInfoType: QuestionInfoType? = null,
    val questionnaire: Questionnaire? = null,
    val questions: List<Question> = mutableStateListOf(),
    val currentSummary: Summary = Summary(),
    val updateType: UpdateType = UpdateType.GET_CURRENT
)
