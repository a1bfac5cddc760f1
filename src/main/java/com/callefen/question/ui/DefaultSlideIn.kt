package com.callefen.question.ui

private object DefaultSlideIn : (Int) -> Int {
    /**
     * Gets the full width; the zero-length tween makes this start offset invisible.
     */
    override fun invoke(index: Int) = index
}
