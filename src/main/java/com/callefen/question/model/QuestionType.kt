/*
 * Enumerates the question kinds and parses incoming type codes into them.
 */
package com.callefen.question.model

enum class QuestionType {
    MULTIPLE_CHOICE,
    SINGLE_CHOICE,
    SUMMARY,
    ALL_QUESTIONS_BOTTOM,
    SLIDER,
    CALENDAR,
    INTEGER,
    WEIGHT_CHOICE,
    FREE_TEXT;

    companion object {
        /**
         * Several codes share a kind, so "NUMERIC" and "NUMERIC_CHOICE" both give INTEGER;
         * ALL_QUESTIONS_BOTTOM has no code, and unknown strings give SINGLE_CHOICE.
         */
        fun fromString(string: String) = when (string) {
            "SLIDER" -> SLIDER
            "NUMERIC" -> INTEGER
            "SUMMARY" -> SUMMARY
            "SINGLE_CHOICE" -> SINGLE_CHOICE
            "WEIGHT_CHOICE" -> WEIGHT_CHOICE
            "MULTIPLE_CHOICE" -> MULTIPLE_CHOICE
            "NUMERIC_CHOICE" -> INTEGER
            "DATE_CHOICE" -> CALENDAR
            "FREE_TEXT_CHOICE" -> FREE_TEXT
            else -> SINGLE_CHOICE
        }
    }
}
