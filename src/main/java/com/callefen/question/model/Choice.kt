/*
 * One option of a question, tied to it by questionIndex; only selected can change, and type
 * defaults to SINGLE_CHOICE.
 */
package com.callefen.question.model

data class Choice(
    val id: Int,
    val questionIndex: Int,
    val title: String,
    var selected: Boolean,
    val type: QuestionType = QuestionType.SINGLE_CHOICE,
    val style: QuestionStyle? = null,
    val isFreeText: Boolean = false,
    val allowEmptyText: Boolean = true,
)
