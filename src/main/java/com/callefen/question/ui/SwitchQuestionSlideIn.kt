/*
 * Returns the full width, so the next page enters from the right.
 */
package com.callefen.question.ui

internal object SwitchQuestionSlideIn : (Int) -> Int {
    override fun invoke(fullWidth: Int) = fullWidth
}
