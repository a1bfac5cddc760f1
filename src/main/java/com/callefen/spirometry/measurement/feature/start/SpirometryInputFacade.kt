/*
 * Declares the read-only start inputs as properties, which SpirometryInput implements with its
 * defaults.
 */
package com.callefen.spirometry.measurement.feature.start

import com.callefen.spirometry.measurement.airnext.model.SpirometryTest
import com.callefen.spirometry.measurement.analytics.AnalyticsEvent
import com.callefen.spirometry.measurement.feature.profile.ProfileDataSourceInput
import com.callefen.spirometry.measurement.session.SessionProgress

interface SpirometryInputFacade {
    val profile: ProfileDataSourceInput
    val writableParameters: SpirometryWritableParameters
    val parameters: SpirometryParameters
    /**
     * Can be empty, which is the SpirometryInput default.
     */
    val existingTests: List<SpirometryTest>
    /**
     * Receives SessionProgress updates.
     */
    val onSessionProgress: (SessionProgress) -> Unit
    /**
     * Receives AnalyticsEvent values.
     */
    val onAnalyticsEvent: (AnalyticsEvent) -> Unit
}
