/*
 * Holds one inhaler's identity, firmware and sync details, with a default for every field so a
 * placeholder instance can be built without arguments.
 */
package com.callefen.aos.sync.domain.model

import com.callefen.sdk.aos.util.AosConstants
import java.util.Date

data class InhalerInfo(
    val id: String = "",
    val firmwareVersion: String = "",
    val macAddress: String = "",
    val medication: String = "",
    val name: String = "",
    val lastSyncTime: Date = Date(),
    val medUsage: String = "",
    val iconId: String = "",
) {

    /**
     * Compares the version strings for equality only, so any difference from the required version,
     * older or newer, returns true.
     */
    fun wrongVersion(
        required: String = AosConstants.AOS_REQUIRED_FIRMWARE_VERSION,
    ): Boolean {
        return firmwareVersion != required
    }

    companion object {

        val EMPTY = InhalerInfo()
    }
}
