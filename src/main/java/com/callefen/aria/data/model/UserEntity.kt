/*
 * Carries a user's credentials, access token, profile choices, feature flags and device details as
 * one record for Gson. Each @SerializedName key, not the Kotlin name, sets the JSON field, so
 * token maps to access_token and countryCode maps to country_of_residence.
 */
package com.callefen.aria.data.model

import com.google.gson.annotations.SerializedName
import com.callefen.aria.domain.model.AppUsage

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can
 * call. Keys missing from the JSON then keep these defaults: null for every field except appUsage,
 * which is AppUsage.PERSONAL.value.
 */
data class UserEntity(
    @SerializedName("username") val username: String? = null,
    @SerializedName("password") val password: String? = null,
    @SerializedName("access_token") val token: String? = null,
    @SerializedName("token_type") val tokenType: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("country_of_residence") val countryCode: String? = null,
    @SerializedName("app_usage") val appUsage: String = AppUsage.PERSONAL.value,
    @SerializedName("preferred_profile") val preferredProfile: String? = null,
    @SerializedName("accepted_latest_terms") val accepedTerms: Boolean? = null,
    @SerializedName("feature_aria_asthma_module") val asthmaModule: Boolean? = null,
    @SerializedName("feature_aria_cf_module") val cfModule: Boolean? = null,
    @SerializedName("app_bundle_id") val appBundleId: String? = null,
    @SerializedName("app_version") val appVersion: String? = null,
    @SerializedName("device_brand") val deviceBrand: String? = null,
    @SerializedName("device_carrier") val deviceCarrier: String? = null,
    @SerializedName("device_manufacturer") val deviceManufacturer: String? = null,
    @SerializedName("device_model") val deviceModel: String? = null,
    @SerializedName("device_os") val deviceOs: String? = null,
    @SerializedName("device_os_version") val deviceOsVersion: String? = null,
)
