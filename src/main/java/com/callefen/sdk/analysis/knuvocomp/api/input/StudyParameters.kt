/*
 * Bundles optional test-count bounds and minimum FVC and FEV1 session gradings; every field may be
 * null.
 */
package com.callefen.sdk.analysis.knuvocomp.api.input

import com.callefen.sdk.analysis.knuvocomp.api.output.sessionGradingSummary.SessionGrading

data class StudyParameters(
  val minimumTestCount: Int?,
  val maximumTestCount: Int?,
  val minFvcSessionGrading: SessionGrading?,
  val minFev1SessionGrading: SessionGrading?
)
