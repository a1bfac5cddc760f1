package com.callefen.question.ui

/** Scrolls the current question down. */
private class ButtonsScrollDownAction(private val viewModel: QuestionnaireViewModel) : () -> Unit {
    /**
     * Holds the view model and forwards each invocation to scrollDown.
     */
    override fun invoke() {
        viewModel.scrollDown()
    }
}
