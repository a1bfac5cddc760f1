/*
 * Holds one set of spirometry measures as floats, each defaulting to zero, so an unset measure
 * reads as 0 rather than null.
 */
package com.callefen.aria.data.spirometry.model

data class Score(
    val fvc: Float = 0f,
    val fev1: Float = 0f,
    val fev1fvc: Float = 0f,
    val fev6: Float = 0f,
    val pef: Float = 0f,
    val fef25: Float = 0f,
    val fef50: Float = 0f,
    val fef75: Float = 0f,
    val fef2575: Float = 0f,
    val pif: Float = 0f,
    val fivc: Float = 0f,
    val fif50: Float = 0f,
    val fif50fef50: Float = 0f
)
