package com.callefen.ixrovik.settings.data

import com.callefen.ixrovik.settings.model.IxrovikInfo

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

interface IxrovikInfoDataSource {
    val observeIxrovikInfos: MutableStateFlow<List<IxrovikInfo>>
    val observeIxrovikInfosFlow: SharedFlow<List<IxrovikInfo>>
    val devicesNames: List<String>
    suspend fun checkDeviceInUse(serial: String): Boolean
    suspend fun addIxrovikDevice(device: IxrovikInfo)
    suspend fun getIxrovikDevices(): List<IxrovikInfo>
    suspend fun removeIxrovikDevice(deviceId: String)
    suspend fun updateIxrovikDevice(device: IxrovikInfo)
    suspend fun logout()

    /**
     * Any Exception from getIxrovikDevices becomes an empty list, so callers cannot tell a failed
     * fetch from having no devices.
     */
    suspend fun safeGetIxrovikDevices(): List<IxrovikInfo> = try {
        getIxrovikDevices()
    } catch (ex: Exception) {
        emptyList()
    }
}
