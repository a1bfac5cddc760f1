/*
 * Two flow array directions, exhale and inhale, with no string mapping.
 */
package com.callefen.sdk.analysis.internal.models.enums

internal enum class FlowArrayType {
    EXHALE,
    INHALE,
}
