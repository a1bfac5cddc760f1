/*
 * Stores an integer value with its java.util.Date and a Float dateXValue.
 */
package com.callefen.aria.feature.dashboard.model

import java.util.Date

data class BreathlessnessSession(
    val date: Date,
    val value: Int,
    val dateXValue: Float
)
