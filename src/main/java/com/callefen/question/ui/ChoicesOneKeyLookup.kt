package com.callefen.question.ui

import com.callefen.question.model.Choice

private class ChoicesOneKeyLookup(
    private val key: (Choice) -> Any?,
    private val items: List<Choice>
) : Function1<Int, Any?> {

    /**
     * The index must be within items, or the list lookup throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
