/*
 * Pairs feature values with a site, each defaulting to a newly constructed instance per call.
 */
package com.callefen.aria.domain.model

data class ProviderConfig(
    val featureValues: FeatureValues = FeatureValues(),
    val site: Site = Site()
)
