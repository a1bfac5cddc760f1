/*
 * Letter grades A to F, each tied to a SessionQuality from best to worst.
 */
package com.callefen.aria.data.spirometry.sessiongrading

enum class SessionGrading(val sessionQuality: SessionQuality) {
    A(SessionQuality.EXCELLENT),
    B(SessionQuality.VERY_GOOD),
    C(SessionQuality.GOOD),
    D(SessionQuality.POOR),
    E(SessionQuality.VERY_POOR),
    F(SessionQuality.NOT_ACCEPTABLE);

    companion object {
        fun getGrade(grade: String): SessionGrading {
            // Case-insensitive lookup, e.g. "b" gives B; any unknown name such as "X" falls back
            // to F.
            return try {
                valueOf(grade.uppercase())
            } catch (e: Exception) {
                F
            }
        }
    }
}
