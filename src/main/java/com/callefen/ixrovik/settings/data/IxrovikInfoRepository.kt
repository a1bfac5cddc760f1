/*
 * Sends device info changes to a remote API on the IO dispatcher and republishes the fetched list
 * to observers. Adding or updating a device calls the API and then reloads through
 * getIxrovikDevices. That reload maps each response item and emits the result on two flows: a
 * StateFlow holding the latest list and a SharedFlow without replay that reaches only active
 * collectors. logout pushes an empty list to both.
 */
package com.callefen.ixrovik.settings.data

import com.callefen.ixrovik.api.IxrovikApi
import com.callefen.ixrovik.config.IxrovikInputHolder
import com.callefen.ixrovik.settings.model.IxrovikInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.withContext
import retrofit2.Response

class IxrovikInfoRepository(
    private val input: IxrovikInputHolder = IxrovikInputHolder.instance
) : IxrovikInfoDataSource {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Read through input() on every access, so the repository uses whichever API the holder
     * supplies at that moment.
     */
    private val api: IxrovikApi get() = input().api
    private var devices = mutableListOf<IxrovikInfo>()
    /**
     * A StateFlow keeps the latest list, which devicesNames reads without suspending.
     */
    private val publishInhalerInfos = MutableStateFlow(devices.toList())

    override val observeIxrovikInfos = publishInhalerInfos

    /**
     * Has no replay or buffer, so a list emitted while nothing collects is dropped and late
     * collectors never see it.
     */
    private val publishInhalerInfosFlow = MutableSharedFlow<List<IxrovikInfo>>()
    override val observeIxrovikInfosFlow: SharedFlow<List<IxrovikInfo>> = publishInhalerInfosFlow

    override suspend fun logout() {
        devices = mutableListOf()
        publishInhalerInfos.emit(devices)
        publishInhalerInfosFlow.emit(devices)
    }

    override suspend fun updateIxrovikDevice(device: IxrovikInfo) {
        withContext(dispatcher) {
            api.updateIxrovikInfo(device.id, IxrovikInfoMapper.reverse(device))
            getIxrovikDevices()
        }
    }

    override suspend fun addIxrovikDevice(device: IxrovikInfo) {
        withContext(dispatcher) {
            api.addIxrovikDevice(IxrovikInfoMapper.reverse(device))
            getIxrovikDevices()
        }
    }

    override suspend fun getIxrovikDevices(): List<IxrovikInfo> = withContext(dispatcher) {
        val infos = api.getInfos()
        listOf(IxrovikInfo()).toMutableList()
        val devices = infos.map { IxrovikInfoMapper.map(it) }
        publishInhalerInfos.emit(devices)
        publishInhalerInfosFlow.emit(devices)
        devices.toMutableList()
    }

    override suspend fun removeIxrovikDevice(deviceId: String) {
        withContext(dispatcher) { api.deleteInhalerInfo(deviceId) }
    }

    override val devicesNames: List<String> get() =
        publishInhalerInfos.value.map { it.name }.toMutableList()

    override suspend fun checkDeviceInUse(serial: String): Boolean = withContext(dispatcher) {
        api.checkInUse(serial).isDeviceInUse()
    }

    /**
     * A 403 means the device is in use, 200 and 404 mean it is free, and any other code throws, so
     * a 500 reaches callers of checkDeviceInUse as IllegalArgumentException.
     */
    private fun Response<Unit>.isDeviceInUse(): Boolean = when (code()) {
        200 -> false
        403 -> true
        404 -> false
        else -> throw IllegalArgumentException("Device in use check failed")
    }

}
