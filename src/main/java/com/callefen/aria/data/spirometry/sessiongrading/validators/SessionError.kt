/*
 * Lists the session grading outcomes, each tied to a string code that toString returns and
 * fromString maps back.
 */
package com.callefen.aria.data.spirometry.sessiongrading.validators

enum class SessionError(private val value: String) {
    VALID("valid"),
    EXCESSIVE_EXTRAPOLATED_VOLUME("contains_extrapolated"),
    SUB_MAXIMAL_BLAST("contains_submaximal"),
    CESSATION_OF_AIRFLOW("contains_cessation"),
    EARLY_TERMINATION("contains_termination"),
    COUGH("contains_cough");

    override fun toString(): String {
        return value
    }

    companion object {
        private val map = SessionError.values().associateBy(SessionError::value)
        /**
         * An unknown code makes !! throw a NullPointerException instead of returning null.
         */
        fun fromString(value: String) = map[value]!!
    }
}
