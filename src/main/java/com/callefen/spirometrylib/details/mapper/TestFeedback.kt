/*
 * Groups the FEV1 and FVC status data of one test's feedback.
 */
package com.callefen.spirometrylib.details.mapper

import com.google.gson.annotations.SerializedName

data class TestFeedback(
    @SerializedName("fev1")
    val fev1: StatusData,
    @SerializedName("fvc")
    val fvc: StatusData,
)
