/*
 * Bundles the inputs a spirometry session start needs: the profile source, the writable and
 * regular parameter sets, any earlier tests and two callbacks.
 */
package com.callefen.spirometry.measurement.feature.start

import com.callefen.spirometry.measurement.airnext.model.SpirometryTest
import com.callefen.spirometry.measurement.analytics.AnalyticsEvent
import com.callefen.spirometry.measurement.feature.profile.ProfileDataSourceInput
import com.callefen.spirometry.measurement.session.SessionProgress

/**
 * Only the profile and the two parameter groups must be passed; earlier tests default to an empty
 * list and both callbacks default to lambdas that do nothing.
 */
data class SpirometryInput(
    override val profile: ProfileDataSourceInput,
    override val writableParameters: SpirometryWritableParameters,
    override val parameters: SpirometryParameters,
    override val existingTests: List<SpirometryTest> = emptyList(),
    override val onSessionProgress: (SessionProgress) -> Unit = {},
    override val onAnalyticsEvent: (AnalyticsEvent) -> Unit = {},
) : SpirometryInputFacade
