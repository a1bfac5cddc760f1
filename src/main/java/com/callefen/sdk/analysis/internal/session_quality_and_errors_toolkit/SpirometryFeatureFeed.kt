/*
 * Carries a boolean feature result plus an optional Double value, null by default.
 */
package com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit

data class SpirometryFeatureFeed(val response: Boolean, val value: Double? = null)
