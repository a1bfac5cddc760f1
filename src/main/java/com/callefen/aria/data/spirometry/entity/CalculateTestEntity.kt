/*
 * Holds one test's FVC, FEV1 and PEF readings, its sampling size and a processed sample array,
 * mapped by Gson to snake_case keys.
 */
package com.callefen.aria.data.spirometry.entity

import com.google.gson.annotations.SerializedName

/**
 * The numeric fields default to zero rather than null, but processedArray defaults to null.
 */
data class CalculateTestEntity(
    @SerializedName("fvc_actual") var fvcActual: Float? = 0.0f,
    @SerializedName("fev1_actual") var fev1Actual: Float? = 0.0f,
    @SerializedName("pef_actual") var pefActual: Float? = 0.0f,
    @SerializedName("sampling_size") var samplingSize: Float? = 0.0f,
    @SerializedName("processed_array") var processedArray: List<Float>? = null
)
