/*
 * Lists question-info modes and parses their string codes.
 */
package com.callefen.question.model

enum class QuestionInfoType {
    GET_ALL,
    GET_ONE_BY_ONE,
    SUMMARY,
    NO_SUMMARY;

    companion object {
        /**
         * The code "GET_SUMMARY" yields SUMMARY, and any unrecognised string falls back to
         * GET_ONE_BY_ONE.
         */
        fun fromString(string: String) = when (string) {
            "GET_SUMMARY" -> SUMMARY
            "GET_ALL" -> GET_ALL
            "NO_SUMMARY" -> NO_SUMMARY
            else -> GET_ONE_BY_ONE
        }
    }
}
