package com.callefen.aos.sync.domain.model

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

    fun wrongVersion(
        required: String = "1.32",
    ): Boolean {
        // Exact string match, so "1.33" or "1.32.0" also count as wrong.
        return firmwareVersion != required
    }

    companion object {

        val EMPTY = InhalerInfo()
    }
}
