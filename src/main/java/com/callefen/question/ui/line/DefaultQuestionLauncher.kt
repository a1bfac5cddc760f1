package com.callefen.question.ui.line

import com.callefen.question.model.QuestionType
import com.callefen.question.model.WeightUnitType

/**
 * Default [ExternalQuestionLauncher]: returns a fixed prompt for every question type
 * and hands the current value back as a selection in kilograms.
 */
public class DefaultQuestionLauncher : ExternalQuestionLauncher {
    /**
     * Ignores questionType; every prompt starts at "0", counts as already entered, and carries an
     * empty unit label.
     */
    override fun promptFor(questionType: QuestionType): ExternalQuestionLauncher.Prompt =
        ExternalQuestionLauncher.Prompt(
            value = "0",
            isDefault = false,
            label = "",
            unit = WeightUnitType.Kg
        )

    /**
     * Returns current unchanged, with no conversion, tagged as kilograms with a "kg" label.
     */
    override suspend fun launch(
        questionType: QuestionType,
        current: String
    ): ExternalQuestionLauncher.Selection =
        ExternalQuestionLauncher.Selection(
            weight = current,
            unit = WeightUnitType.Kg,
            labelName = "kg"
        )
}
