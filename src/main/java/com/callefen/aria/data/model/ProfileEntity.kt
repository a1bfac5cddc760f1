/*
 * Holds a user profile as a Gson-mapped data class. Each property is bound by @SerializedName to a
 * snake_case JSON key, and some keys differ from the Kotlin name: providerCode reads "share_code",
 * medications reads "medications_v2" and the fvcTarget fields read "target_line_*". Every
 * parameter is nullable and has a default, so Kotlin also emits a no-argument constructor. Gson
 * can use it, which keeps the defaults for keys absent from the JSON, while a key sent as explicit
 * null still yields null.
 */
package com.callefen.aria.data.model

import com.google.gson.annotations.SerializedName

/**
 * Height and weight each have a metric field, imperial fields and a unit field, whose defaults are
 * "CENTIMETER" and "KILOGRAM". The list fields start as empty ArrayLists rather than null. Body
 * measurements are kept as Strings, while the spirometry best, predicted and target values are
 * Floats. actualValuesLatest and the medications entries nest other entity types.
 */
data class ProfileEntity(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("first_name")
    val firstName: String? = null,

    @SerializedName("last_name")
    val lastName: String? = null,

    @SerializedName("sex")
    val sex: String? = null,

    @SerializedName("ethnicity")
    val ethnicity: String? = null,

    @SerializedName("date_of_birth")
    val dateOfBirth: String? = null,

    @SerializedName("height_in_cm")
    val height: String? = null,

    @SerializedName("height_in_feet")
    val heightInFt: String? = null,

    @SerializedName("height_in_inch")
    val heightInch: String? = null,

    @SerializedName("height_measurement_unit")
    val heightUnit: String? = "CENTIMETER",

    @SerializedName("weight_in_kg")
    val weightInKg: String? = null,

    @SerializedName("weight_in_lb")
    val weightInLb: String? = null,

    @SerializedName("weight_measurement_unit")
    val weightUnit: String? = "KILOGRAM",

    @SerializedName("phone_country_code")
    val phoneCountryCode: String? = null,

    @SerializedName("phone_number")
    val phoneNumber: String? = null,

    @SerializedName("share_code")
    val providerCode: String? = null,

    @SerializedName("diagnoses")
    val diagnoses: List<String>? = ArrayList(),

    @SerializedName("medications_v2")
    val medications: List<MedicationEntity>? = ArrayList(),

    @SerializedName("target_line_method_actual")
    val fvcTargetTypeActual: String? = null,

    @SerializedName("target_line_method_preferred")
    val fvcTargetTypePreferred: String? = null,

    @SerializedName("target_line_val")
    val fvcTargetValue: Float? = null,

    @SerializedName("fvc_actual_best")
    val fvcActualBest: Float? = null,

    @SerializedName("pef_actual_best")
    val pefActualBest: Float? = null,

    @SerializedName("fev1_actual_best")
    val fev1ActualBest: Float? = null,

    @SerializedName("fvc_predicted")
    val fvcPredicted: Float? = null,

    @SerializedName("fev1_predicted")
    val fev1Predicted: Float? = null,

    @SerializedName("pef_predicted")
    val pefPredicted: Float? = null,

    @SerializedName("geohash_last_seen")
    val geoHashLastSeen: String? = null,

    @SerializedName("fitbit_access_token")
    val fitbitAccessToken: String? = null,

    @SerializedName("fitbit_refresh_token")
    val fitbitRefreshToken: String? = null,

    @SerializedName("fitbit_authorization_failed_at")
    val fitbitAuthorizationFailedAt: String? = null,

    @SerializedName("personal_national_number")
    val personalNationalNumber: String? = null,

    @SerializedName("actual_values_latest")
    val actualValuesLatest: ActualValuesEntity? = null,

    @SerializedName("most_recent_session_created_at")
    val mostRecentSessionCreatedAt: String? = null
)
