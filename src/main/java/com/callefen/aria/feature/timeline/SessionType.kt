/*
 * Maps session type strings to enum constants and back, and resolves any unknown string to DUMMY.
 */
package com.callefen.aria.feature.timeline

enum class SessionType(val value: String) {
    DUMMY(""),
    DOCTOR_MESSAGE("doctor_message"),
    TITLE_ONLY("title_only"),
    NUMBER_ROW("number_row"),
    DATA_TEXT("data_text"),
    SMALL_TITLE_TEXT("small_title_text"),
    RESULT_DETAILS("result_details"),
    STYLED_CARD("data_text_styled");

    companion object {
        fun getValue(type: SessionType): String = type.value

        /**
         * Scans values() for an exact, case-sensitive match, so "Title_Only" falls through to
         * DUMMY.
         */
        fun getType(value: String): SessionType {
            values().forEach {
                if (it.value == value) return it
            }

            return DUMMY
        }
    }
}
