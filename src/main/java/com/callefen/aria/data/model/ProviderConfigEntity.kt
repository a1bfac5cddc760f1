/*
 * Groups a provider config's feature values and site; each is null when absent.
 */
package com.callefen.aria.data.model

import com.google.gson.annotations.SerializedName

data class ProviderConfigEntity(
    @SerializedName("feature_values") val featureValues: FeatureValuesEntity? = null,
    @SerializedName("site") val site: SiteEntity? = null
)
