/*
 * Negates the width, so the page enters from one width leftward.
 */
package com.callefen.question.ui

internal object LoadPreviousSlideIn : (Int) -> Int {
    override fun invoke(fullWidth: Int) = -fullWidth
}
