/*
 * Placeholder session store: both save calls discard their arguments and only write an error-level
 * log line.
 */
package com.callefen.aos.sync.feature.launch

import com.callefen.sdk.aos.device.AosSession
import timber.log.Timber

class EmptyInhalerSessionDataSource : InhalerSessionDataSource {
    override suspend fun saveEmptyInhalerSession(macAddress: String) {
        Timber.e("used empty")
    }

    override suspend fun saveInhalerSession(
        inhalerSession: AosSession,
        macAddress: String,
        realTimeClock: Int,
    ) {
        Timber.e("used empty")
    }
}
