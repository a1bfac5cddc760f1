/*
 * Holds the base session config of three to eight tests with minimum grade C, and derives
 * per-test-type copies. Two runtime flags can loosen those copies.
 */
package com.callefen.spirometrylib.input

import com.callefen.spirometry.measurement.airnext.model.SessionGrade
import com.callefen.spirometry.measurement.feature.start.SpirometryTestType
import com.callefen.spirometry.measurement.session.SpirometryConfig
import com.callefen.spirometrylib.repository.SpirometryFlags

object SpirometryConfigHolder {

    val config = SpirometryConfig(
        maxTests = 8,
        minTests = 3,
        minFvcGrade = SessionGrade.C,
        minFev1Grade = SessionGrade.C,
        testType = SpirometryTestType.EXHALE
    )

    /**
     * For example, with both flags set, with(EXHALE) gives maxTests 3, minTests 2 and minimum
     * grades F. The two overrides touch separate fields, so their order does not change the
     * result.
     */
    fun with(testType: SpirometryTestType): SpirometryConfig {
        val configWithTestType = config.copy(testType = testType)
        return configWithTestType.withDebugOverrideEasy().withDebugOverrideShort()
    }

    private fun SpirometryConfig.withDebugOverrideEasy(): SpirometryConfig {
        return if (SpirometryFlags.easySpirometry) {
            // Lowers both grade thresholds to F.
            this.copy(minFev1Grade = SessionGrade.F, minFvcGrade = SessionGrade.F)
        } else this
    }

    private fun SpirometryConfig.withDebugOverrideShort(): SpirometryConfig {
        return if (SpirometryFlags.shortSpirometry) {
            // Shortens the session.
            this.copy(maxTests = 3, minTests = 2)
        } else this
    }
}
