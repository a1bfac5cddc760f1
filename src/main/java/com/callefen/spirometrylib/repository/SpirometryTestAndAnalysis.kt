/*
 * Pairs one spirometry test with its analysis summary; only the analysis must be given, since the
 * test defaults to an empty SpirometryTest.
 */
package com.callefen.spirometrylib.repository

import com.callefen.sdk.analysis.knuvocomp.api.output.SpiroSessionSummary
import com.callefen.spirometry.measurement.airnext.model.SpirometryTest

data class SpirometryTestAndAnalysis(val test: SpirometryTest = SpirometryTest(), val analysis: SpiroSessionSummary)
