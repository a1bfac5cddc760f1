/*
 * Maps numeric step ids to named steps, and fromId returns UNKNOWN for any id without an entry,
 * such as 8 or 9.
 */
package com.callefen.sdk.airnext.device.real.source

enum class StatusStep(val id: Int) {
    UNKNOWN(-1),
    READY(1),
    STARTED(2),
    PROCESSING(3),
    FINISHED(4),
    INHALE_READY(5),
    INHALE_STARTED(6),
    PROCESS_FINISH_FULL_LOOP(7),
    EXHALE_FINISHED(10);

    companion object {
        fun fromId(id: Int): StatusStep = entries.firstOrNull { it.id == id } ?: UNKNOWN
    }
}
