/*
 * Sends a picked choice and its free text to the view model, using the single-choice or the
 * multiple-choice update according to the question's type.
 */
package com.callefen.question.ui

import com.callefen.question.model.Choice
import com.callefen.question.model.Question
import com.callefen.question.model.QuestionType

internal class ChoicesOneSelectAction(
    private val question: Question,
    private val viewModel: QuestionnaireViewModel
) : Function2<Choice, String?, Unit> {

    override operator fun invoke(choice: Choice, freeText: String?) {
        // Every type other than SINGLE_CHOICE, including types that are not choice questions,
        // takes the multiple-choice path.
        if (question.type == QuestionType.SINGLE_CHOICE) {
            viewModel.selectChoice(choice, freeText)
        } else {
            viewModel.selectMultipleChoice(choice, freeText)
        }
    }
}
