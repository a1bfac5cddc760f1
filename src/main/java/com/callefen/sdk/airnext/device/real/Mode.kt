/*
 * Enumerates seven plain modes with no properties or behaviour of their own.
 */
package com.callefen.sdk.airnext.device.real

enum class Mode {
    DFU,
    FREE_BLOW,
    LEGACY_FULL_LOOP,
    ATS2019_FULL_LOOP,
    EXHALE,
    READY,
    DISCONNECTED,
}
