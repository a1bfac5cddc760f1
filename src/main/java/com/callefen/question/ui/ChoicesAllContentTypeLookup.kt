/*
 * Turns a per-question content-type function into an index-based lookup over a fixed question
 * list.
 */
package com.callefen.question.ui

import com.callefen.question.model.Question

private class ChoicesAllContentTypeLookup(
    private val contentType: (Question) -> Any?,
    private val items: List<Question>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? = contentType(items[index])
}
