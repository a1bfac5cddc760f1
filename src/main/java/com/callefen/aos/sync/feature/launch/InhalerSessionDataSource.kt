/*
 * Contract for saving an AosSession with its MAC address and real-time clock value, or an empty
 * one.
 */
package com.callefen.aos.sync.feature.launch

import com.callefen.sdk.aos.device.AosSession

interface InhalerSessionDataSource {
    suspend fun saveInhalerSession(
        inhalerSession: AosSession,
        macAddress: String,
        realTimeClock: Int
    )

    suspend fun saveEmptyInhalerSession(macAddress: String)
}
