/*
 * Reply to the question at questionId; every field has a default, and only answers can be
 * reassigned.
 */
package com.callefen.question.model

data class Answer(
    val questionId: Int = 0,
    val id: Int? = null,
    val answer: String = "",
    var answers: List<String> = emptyList(),
    val skip: Boolean? = null,
    val units: WeightUnitType? = null,
    val freeText: String? = null
)
