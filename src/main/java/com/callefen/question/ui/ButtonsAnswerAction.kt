/*
 * Wraps the view model's answer call as a no-argument action.
 */
package com.callefen.question.ui

private class ButtonsAnswerAction(private val viewModel: QuestionnaireViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.answer()
    }
}
