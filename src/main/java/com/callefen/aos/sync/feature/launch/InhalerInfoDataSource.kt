/*
 * Contract for inhaler device records. Add and update take an InhalerInfo, remove and the in-use
 * check take a MAC address, and a mutable state flow exposes the list.
 */
package com.callefen.aos.sync.feature.launch

import com.callefen.aos.sync.domain.model.InhalerInfo
import kotlinx.coroutines.flow.MutableStateFlow

interface InhalerInfoDataSource {
    val observeInhalerInfos: MutableStateFlow<List<InhalerInfo>>
    suspend fun addInhalerDevice(inhalerInfo: InhalerInfo)
    suspend fun getInhalerDevices(): List<InhalerInfo>
    suspend fun updateInhalerDevice(inhalerInfo: InhalerInfo)
    suspend fun removeInhalerDevice(macAddress: String)
    suspend fun checkInhalerInUse(macAddress: String): Boolean
}
