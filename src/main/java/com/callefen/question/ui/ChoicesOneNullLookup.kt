package com.callefen.question.ui

// Choice items have no content type.
private object ChoicesOneNullLookup : Function1<Any, Any?> {
    /**
     * The item is ignored, so every choice gets the same null.
     */
    override fun invoke(item: Any): Any? = null
}
