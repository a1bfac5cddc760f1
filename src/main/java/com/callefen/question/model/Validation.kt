/*
 * Models the input rules a question can carry: typed free text, a bounded number with hint and
 * unit labels, or a date window with blocked dates.
 */
package com.callefen.question.model

sealed class Validation {

    data class Text(val type: ValidateText = ValidateText.TEXT) : Validation()
    data class Number(
        val minValue: Int = 0,
        val maxValue: Int = 0,
        val stepCount: Int = 0,
        val type: String = "",
        val minHintText: String = "",
        val maxHintText: String = "",
        val initial: Int? = null,
        val hintTitleText: String = "",
        val unitText: String =""
    ) : Validation()

    data class Calendar(
        val minimumDate: String,
        val maximumDate: String,
        val blockedOutDates: List<String>
    ) : Validation()

    /**
     * Kinds of free text that a Text rule accepts.
     */
    enum class ValidateText {
        TEXT, EMAIL, NUMERIC
    }
}
