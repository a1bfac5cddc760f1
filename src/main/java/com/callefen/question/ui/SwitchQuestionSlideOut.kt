/*
 * Negates the width, so the old page leaves toward the left.
 */
package com.callefen.question.ui

internal object SwitchQuestionSlideOut : (Int) -> Int {
    override fun invoke(fullWidth: Int) = -fullWidth
}
