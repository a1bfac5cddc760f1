/*
 * Maps tidal step ids 0 to 5 to named steps, and fromId returns UNKNOWN for every other id.
 */
package com.callefen.sdk.airnext.device.real.source

enum class StatusStepTidal(val id: Int) {
    UNKNOWN(-1),
    STARTED(0),
    GOOD_CYCLE(1),
    BAD_CYCLE(2),
    BAD_HESITATION(3),
    STABILITY_REACHED(4),
    INSTABILITY_REACHED(5);

    companion object {
        fun fromId(id: Int): StatusStepTidal = entries.firstOrNull { it.id == id } ?: UNKNOWN
    }
}
