/*
 * Fills the given session with empty SpirometryTest instances. The count is placed one above or
 * one below config.maxTests, depending on reachedMax.
 */
package com.callefen.spirometry.measurement.feature.result.test

import com.callefen.spirometry.measurement.airnext.model.SpirometryTest
import com.callefen.spirometry.measurement.session.ConfigDataSourceInput
import com.callefen.spirometry.measurement.session.SessionDataSource

object FakeTestResultGenerator {
    // TODO find a use for `acceptable` (nothing is done with this param)
    internal fun setResults(
        sessionDataSource: SessionDataSource,
        configDataSource: ConfigDataSourceInput,
        acceptable: Boolean,
        reachedMax: Boolean
    ) {
        val config = configDataSource.config
        if (reachedMax) {
            // With maxTests 8 this adds 9 tests, which is past the limit.
            repeat(config.maxTests + 1) {
                sessionDataSource.add(
                    SpirometryTest()
                )
            }
        } else {
            // With maxTests 8 this adds 7 tests. With maxTests 0, repeat(-1) runs no times.
            repeat(config.maxTests - 1) {
                sessionDataSource.add(
                    SpirometryTest()
                )
            }
        }
    }
}
