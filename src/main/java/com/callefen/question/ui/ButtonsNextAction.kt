package com.callefen.question.ui

/** Advances to the next page. */
private class ButtonsNextAction(private val viewModel: QuestionnaireViewModel) : () -> Unit {
    /**
     * Holds the view model and forwards each invocation to nextPage.
     */
    override fun invoke() {
        viewModel.nextPage()
    }
}
