/*
 * Returns the full width, so incoming content starts one width rightward.
 */
package com.callefen.question.ui

internal object DefaultSlideIn : (Int) -> Int {
    override fun invoke(fullWidth: Int) = fullWidth
}
