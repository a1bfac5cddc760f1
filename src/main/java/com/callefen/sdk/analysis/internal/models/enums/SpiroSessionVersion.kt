/*
 * Sole session version; with no value field, only its enum name identifies it.
 */
package com.callefen.sdk.analysis.internal.models.enums

internal enum class SpiroSessionVersion {
    ATS_2019,
}
