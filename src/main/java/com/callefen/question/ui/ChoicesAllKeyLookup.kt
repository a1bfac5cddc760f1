/*
 * Turns a per-question key function into an index-based key lookup over a fixed question list.
 */
package com.callefen.question.ui

import com.callefen.question.model.Question

private class ChoicesAllKeyLookup(
    private val key: (Question) -> Any?,
    private val items: List<Question>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? = key(items[index])
}
