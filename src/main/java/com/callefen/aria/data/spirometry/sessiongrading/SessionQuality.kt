/*
 * Quality levels from best to worst, paired with grades by SessionGrading.
 */
package com.callefen.aria.data.spirometry.sessiongrading

enum class SessionQuality {
    EXCELLENT,
    VERY_GOOD,
    GOOD,
    POOR,
    VERY_POOR,
    NOT_ACCEPTABLE
}
