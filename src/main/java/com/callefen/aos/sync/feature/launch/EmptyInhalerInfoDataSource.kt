/*
 * Placeholder info source. Writes have no effect, and reads return empty lists or false. Each
 * suspend call writes an error-level log line.
 */
package com.callefen.aos.sync.feature.launch

import com.callefen.aos.sync.domain.model.InhalerInfo
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

class EmptyInhalerInfoDataSource : InhalerInfoDataSource {
    /**
     * The getter builds a new flow holding an empty list on every read, so a value set through one
     * read is not visible through the next.
     */
    override val observeInhalerInfos: MutableStateFlow<List<InhalerInfo>>
        get() = MutableStateFlow(listOf())

    override suspend fun addInhalerDevice(inhalerInfo: InhalerInfo) {
        Timber.e("used empty")
    }

    override suspend fun getInhalerDevices(): List<InhalerInfo> {
        Timber.e("used empty")
        return listOf()
    }

    override suspend fun updateInhalerDevice(inhalerInfo: InhalerInfo) {
        Timber.e("used empty")
    }

    override suspend fun removeInhalerDevice(macAddress: String) {
        Timber.e("used empty")
    }

    override suspend fun checkInhalerInUse(macAddress: String): Boolean {
        Timber.e("used empty")
        return false
    }
}
