/*
 * Gson model of a boolean flag looked up by key; both key and value are nullable.
 */
package com.callefen.aria.data.model

import com.google.gson.annotations.SerializedName

data class FeatureFlag(
    @SerializedName("key") val key: String? = null,
    @SerializedName("value") val value: Boolean? = null,
) {
}
