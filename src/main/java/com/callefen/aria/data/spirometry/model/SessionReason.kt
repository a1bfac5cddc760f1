/*
 * Pairs each session reason with a string key, and finds a reason from its key through a map built
 * once from all values.
 */
package com.callefen.aria.data.spirometry.model

enum class SessionReason(val value: String) {
    NOT_WELL("context_answer_not_well"),
    SHARE_DOCTOR("context_answer_share_doctor"),
    ROUTINE("context_answer_routine"),
    RECOVERY("context_answer_recovery"),
    TREATMENT_CHANGE("context_answer_treatment_change"),
    OTHER("context_answer_other");

    companion object {
        private val map = SessionReason.values().associateBy(SessionReason::value)
        /**
         * A key not in the map makes !! throw a NullPointerException.
         */
        fun fromString(value: String) = map[value]!!
    }
}
