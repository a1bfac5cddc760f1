/*
 * Grades carry an internal priority, from A at 6 down to F at 0.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output.sessionGradingSummary

public enum class SessionGrading(internal val priority: Int) {
    A(6),
    B(5),
    C(4),
    D(3),
    E(2),
    U(1),
    F(0)
}
