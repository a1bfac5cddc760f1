/*
 * Picks how Double.round treats halves: HALF_UP or HALF_EVEN rounding.
 */
package com.callefen.sdk.analysis.internal.utilities

internal enum class RoundingMode { HALF_UP, HALF_EVEN }
