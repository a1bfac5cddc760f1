/*
 * Groups SpirometryFeatureFeed entries in a mutable map keyed by string, together with the fev1
 * and fvc FvcFev1Obs values.
 */
package com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.ats_2019.models

import com.callefen.sdk.analysis.internal.session_quality_and_errors_toolkit.SpirometryFeatureFeed

internal data class Feedback(
    val features: MutableMap<String, SpirometryFeatureFeed>,
    val fev1: FvcFev1Obs,
    val fvc: FvcFev1Obs
)
