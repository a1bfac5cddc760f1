/*
 * Lists device modes, each with the byte id it is identified by.
 */
package com.callefen.sdk.airnext.device.real.source

enum class AirNextMode(val modeId: Byte) {
    /**
     * Uses -1 as the id for no mode.
     */
    MODE_NONE(-1),
    MODE_FREE_BLOW(0),
    MODE_EXHALE(1),
    MODE_FULL_LOOP(2)
}
