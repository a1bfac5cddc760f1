/*
 * Returns the full width, so the old page exits to the right.
 */
package com.callefen.question.ui

internal object LoadPreviousSlideOut : (Int) -> Int {
    override fun invoke(fullWidth: Int) = fullWidth
}
