/*
 * Returns the full width, so outgoing content ends one width rightward.
 */
package com.callefen.question.ui

internal object DefaultSlideOut : (Int) -> Int {
    override fun invoke(fullWidth: Int) = fullWidth
}
