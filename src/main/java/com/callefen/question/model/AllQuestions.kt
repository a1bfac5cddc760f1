/*
 * Bundles a list of questions with its title, subtitle and hint text.
 */
package com.callefen.question.model

data class AllQuestions(
    val title: String,
    val subTitle: String,
    val hint: String,
    val questions: List<Question>
)
