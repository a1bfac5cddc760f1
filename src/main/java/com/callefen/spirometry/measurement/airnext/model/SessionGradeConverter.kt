package com.callefen.spirometry.measurement.airnext.model

import com.callefen.sdk.analysis.knuvocomp.api.output.sessionGradingSummary.SessionGrading as NuvocompSessionGrading

/**
 * Maps each app grade one-to-one onto the nuvoComp grade of the same name.
 */
object SessionGradeConverter {
    /**
     * Converts App side grade model to nuvoComp model.
     * @param grade session grade.
     * @return corresponding SessionGrading object suitable for nuvoComp SDK package.
     */
    fun toNuvocomp(grade: SessionGrade): NuvocompSessionGrading {
        // This when has no else branch, so adding a SessionGrade constant stops compilation until
        // it is mapped here.
        return when (grade) {
            SessionGrade.A -> NuvocompSessionGrading.A
            SessionGrade.B -> NuvocompSessionGrading.B
            SessionGrade.C -> NuvocompSessionGrading.C
            SessionGrade.D -> NuvocompSessionGrading.D
            SessionGrade.E -> NuvocompSessionGrading.E
            SessionGrade.U -> NuvocompSessionGrading.U
            SessionGrade.F -> NuvocompSessionGrading.F
        }
    }
}
