package com.callefen.question.ui.line

import com.callefen.question.model.QuestionType
import com.callefen.question.model.WeightUnitType

/**
 * Host-app callback that launches a picker for questions (e.g. PICK_A_WEIGHT)
 * that are answered outside the question view.
 */
interface ExternalQuestionLauncher {
    /**
     * Launches a picker for the given question type and returns the resulting [Selection].
     */
    suspend fun launch(questionType: QuestionType, current: String): Selection

    fun promptFor(questionType: QuestionType): Prompt

    /**
     * Result of launch; the weight stays as text and must be read together with its unit.
     */
    data class Selection(
        val weight: String,
        val unit: WeightUnitType,
        val labelName: String
    )

    /**
     * Built by promptFor; value and label may be null, but isDefault and unit are always required.
     */
    data class Prompt(
        val value: String? = null,
        val isDefault: Boolean,
        val label: String? = null,
        val unit: WeightUnitType,
    )
}
