package com.callefen.question.ui

/** Goes back to the previous page. */
private class ButtonsPreviousAction(private val viewModel: QuestionnaireViewModel) : () -> Unit {
    /**
     * Holds the view model and forwards each invocation to previousPage.
     */
    override fun invoke() {
        viewModel.previousPage()
    }
}
