package com.callefen.spirometry.measurement.airnext.model

/**
 * Enum for session grade.
 */
enum class SessionGrade {
    A,
    B,
    C,
    D,
    E,
    U,
    F;

    companion object {
        /** @return enum value from string, or [U] if no value matches */
        fun fromString(string: String): SessionGrade {
            // The match is exact and case-sensitive on the constant name. Any other input,
            // lowercase included, yields U rather than F.
            return values().map { it.toString() }.zip(values()).firstOrNull { it.first == string }?.second ?: U
        }
    }
}
