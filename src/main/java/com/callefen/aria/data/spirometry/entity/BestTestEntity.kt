/*
 * Carries four nullable Float readings filled by Gson from keys like fev1_actual; a missing key
 * leaves its field null.
 */
package com.callefen.aria.data.spirometry.entity

import com.google.gson.annotations.SerializedName

data class BestTestEntity(
    @SerializedName("fev1_actual") val FEV1: Float? = null,
    @SerializedName("fvc_actual") val FVC: Float? = null,
    @SerializedName("pef_actual") val PEF: Float? = null,
    @SerializedName("ratio") val RATIO: Float? = null
)
