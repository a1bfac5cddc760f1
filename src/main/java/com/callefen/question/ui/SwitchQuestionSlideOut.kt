package com.callefen.question.ui

private object SwitchQuestionSlideOut : (Int) -> Int {
    /**
     * Gets the full width; for 1080 it returns -1080, exiting to the left.
     */
    override fun invoke(index: Int) = -index
}
