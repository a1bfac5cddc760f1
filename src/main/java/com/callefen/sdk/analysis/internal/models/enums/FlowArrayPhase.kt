/*
 * Labels three flow array phases; they carry no string value.
 */
package com.callefen.sdk.analysis.internal.models.enums

internal enum class FlowArrayPhase {
    DEEP_INHALE,
    FORCED_EXHALE,
    FORCED_INHALE,
}
