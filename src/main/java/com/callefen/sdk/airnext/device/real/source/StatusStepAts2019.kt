/*
 * Maps numeric step ids to named steps. The ids are not contiguous: 3 and 12 to 159 have no entry,
 * and the error steps take 160 to 166.
 */
package com.callefen.sdk.airnext.device.real.source

enum class StatusStepAts2019(val id: Int) {
    UNKNOWN(-1),
    STARTED(0),
    EXHALE_STARTED(1),
    FORCED_EXHALE_STARTED(2),
    FIRST_INHALE_STARTED(4),
    FIRST_INHALE_COMPLETE(5),
    SECOND_INHALE_STARTED(6),
    PROCESSING(7),
    COMPLETE(8),
    EXHALE_COMPLETE_MAX_DURATION(9),
    EXHALE_COMPLETE_PLATEAU(10),
    EXHALE_COMPLETE_TOO_SHORT(11),
    ERROR_DEEP_INHALE_TOO_SHORT(160),
    ERROR_DEEP_INHALE_TOO_LONG(161),
    ERROR_DEEP_INHALE_TWICE(162),
    ERROR_EXHALE_TOO_SHORT(163),
    ERROR_EXHALE_TWICE(164),
    ERROR_SECOND_INHALE_TOO_SHORT(165),
    ERROR_SECOND_INHALE_TOO_LONG(166);

    companion object {
        /**
         * Searches entries in order, so fromId(3) finds no match and returns UNKNOWN.
         */
        fun fromId(id: Int): StatusStepAts2019 = entries.firstOrNull { it.id == id } ?: UNKNOWN
    }
}
