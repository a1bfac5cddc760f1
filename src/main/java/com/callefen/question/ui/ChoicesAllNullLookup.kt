package com.callefen.question.ui

// Items of the "get all" list have no content type.
private object ChoicesAllNullLookup : Function1<Any, Any?> {
    /**
     * The item is ignored, so every item gets the same null.
     */
    override fun invoke(item: Any): Any? = null
}
