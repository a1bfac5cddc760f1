package com.callefen.action.manual.model

/**
 * Date and spo are required, comments are optional, and no JSON key mapping is declared.
 */
data class SpO2Measurement(
    val date: String,
    val spo: Int,
    val comments: String?,
)
