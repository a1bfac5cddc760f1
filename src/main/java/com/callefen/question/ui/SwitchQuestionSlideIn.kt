package com.callefen.question.ui

private object SwitchQuestionSlideIn : (Int) -> Int {
    /**
     * Gets the full width; returning it unchanged enters content from the right.
     */
    override fun invoke(index: Int) = index
}
