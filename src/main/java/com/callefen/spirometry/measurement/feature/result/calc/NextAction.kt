/*
 * The next steps that SpirometryTestInterpreter derives from the session's status.
 */
package com.callefen.spirometry.measurement.feature.result.calc

enum class NextAction {
    CONTINUE,
    DONE_AND_TEST,
    DONE_ONLY
}
