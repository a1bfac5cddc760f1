/*
 * Holds FEV1, FVC, PEF and FEV1/FVC results as percentages of predicted values, read by Gson from
 * snake_case keys; each may be null.
 */
package com.callefen.spirometrylib.details.mapper

import com.google.gson.annotations.SerializedName

data class RelativeToPredictedValues(
    @SerializedName("fev1_percent_predicted") val fev1PercentPredicted: Double?,
    @SerializedName("fvc_percent_predicted") val fvcPercentPredicted: Double?,
    @SerializedName("pef_percent_predicted") val pefPercentPredicted: Double?,
    @SerializedName("fev1fvc_percent_predicted") val fev1FvcPercentPredicted: Double?
)
