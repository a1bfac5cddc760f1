/*
 * Enumerates packet modes by numeric id; fromId maps any unmatched id, such as 0, to UNKNOWN.
 */
package com.callefen.sdk.airnext.device.real.source

enum class DataMode(val id: Int) {
    UNKNOWN(-1),
    LIVE(1),
    EXHALE(2),
    FULL_LOOP(3),
    FIRST_INHALE(4),
    SECOND_INHALE(5);

    companion object {
        fun fromId(id: Int) = values().firstOrNull { it.id == id } ?: UNKNOWN
    }
}
