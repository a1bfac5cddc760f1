/*
 * Gson model carrying actual FVC, FEV1 and PEF readings; any key absent from the JSON stays null.
 */
package com.callefen.aria.data.model

import com.google.gson.annotations.SerializedName

data class ActualValuesEntity(
    @SerializedName("fvc_actual") val fvcActual: Float? = null,
    @SerializedName("fev1_actual") val fev1Actual: Float? = null,
    @SerializedName("pef_actual") val pefActual: Float? = null
) {
}
