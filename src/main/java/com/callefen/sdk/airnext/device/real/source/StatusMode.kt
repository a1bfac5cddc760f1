/*
 * Maps numeric status ids to modes; fromId returns UNKNOWN for any unlisted id, e.g. 3 or 0.
 */
package com.callefen.sdk.airnext.device.real.source

enum class StatusMode(val id: Int) {
    UNKNOWN(-1),
    FORCED_EXHALE(1),
    LEGACY_FULL_LOOP(2),
    TIDAL(4),
    ATS2019_FULL_LOOP(5),
    ATS2019_UNKNOWN(6),
    ATS2019_EXHALE(7);

    companion object {
        fun fromId(id: Int): StatusMode = values().firstOrNull { it.id == id } ?: UNKNOWN
    }
}
