package com.callefen.spirometry.measurement.airnext.model

/**
 * Spirometry gradings (FVC and FEV1)
 * @property fvc Session grading for FVC.
 * @property fev1 Session grading for FEV1.
 */
data class SessionGradings(
    val fev1: SessionGrading,
    val fvc: SessionGrading
)
