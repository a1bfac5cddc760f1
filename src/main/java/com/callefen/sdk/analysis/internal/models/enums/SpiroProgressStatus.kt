/*
 * Two progress states, each holding its lowercase string form in value.
 */
package com.callefen.sdk.analysis.internal.models.enums

internal enum class SpiroProgressStatus(val value: String) {
    CALCULATED("calculated"),
    FINAL("final"),
}
