/*
 * Carries one session's FEV1 and FVC as integers, with the date as text.
 */
package com.callefen.aria.data.spirometry.model

data class SpirometryListResult(
    val fev1: Int,
    val fvc: Int,
    val dateTaken: String
)
