/*
 * Turns a per-choice content-type function into an index-based lookup over a fixed choice list.
 */
package com.callefen.question.ui

import com.callefen.question.model.Choice

private class ChoicesOneContentTypeLookup(
    private val contentType: (Choice) -> Any?,
    private val items: List<Choice>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? = contentType(items[index])
}
