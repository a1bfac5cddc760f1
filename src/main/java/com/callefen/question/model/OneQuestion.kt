/*
 * Wraps a single Question with status, message and detailed message text.
 */
package com.callefen.question.model

data class OneQuestion  (
    val status: String,
    val message: String,
    val detailedMessage: String,
    val question: Question
)
