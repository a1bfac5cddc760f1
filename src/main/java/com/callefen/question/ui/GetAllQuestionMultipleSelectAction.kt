/*
 * Sends each picked choice and its free text to the view model's multiple-choice update, whatever
 * the question's type.
 */
package com.callefen.question.ui

import com.callefen.question.model.Choice

private class GetAllQuestionMultipleSelectAction(
    private val viewModel: QuestionnaireViewModel
) : Function2<Choice, String?, Unit> {

    override operator fun invoke(choice: Choice, freeText: String?) {
        viewModel.selectMultipleChoice(
            choice,
            freeText
        )
    }
}
