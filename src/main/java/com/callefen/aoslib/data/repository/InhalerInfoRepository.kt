/*
 * Keeps the server's list of inhaler devices mirrored in a state flow. Each add, update or remove
 * call hits the API on the IO dispatcher and then refetches the full list through
 * getInhalerDevices, which maps the responses and emits them. Removal looks up the MAC address in
 * that cached list, so it relies on an earlier fetch.
 */
package com.callefen.aoslib.data.repository

import com.callefen.aos.sync.domain.model.InhalerInfo
import com.callefen.aos.sync.feature.launch.InhalerInfoDataSource
import com.callefen.aoslib.data.api.InhalerInfoApi
import com.callefen.aoslib.data.mapper.InhalerInfoMapper
import com.callefen.common.util.CoroutineModule
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import retrofit2.Response

@Singleton
class InhalerInfoRepository @Inject constructor(
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val inhalerInfoApi: InhalerInfoApi,
    private val inhalerInfoMapper: InhalerInfoMapper
) : InhalerInfoDataSource {

    /**
     * Starts empty and is replaced only by getInhalerDevices, so observers see the list from the
     * last completed fetch.
     */
    private val publishInhalerInfos = MutableStateFlow(emptyList<InhalerInfo>())
    override val observeInhalerInfos: MutableStateFlow<List<InhalerInfo>> =
        publishInhalerInfos

    override suspend fun addInhalerDevice(inhalerInfo: InhalerInfo) {
        withContext(dispatcher) {
            val entity = inhalerInfoMapper.reverse(inhalerInfo)
            inhalerInfoApi.createInhalerInfo(entity)
            getInhalerDevices()
        }
    }

    override suspend fun getInhalerDevices(): List<InhalerInfo> {
        return withContext(dispatcher) {
            val inhalerInfos = inhalerInfoApi.getInhalerInfos()
                .map { response -> inhalerInfoMapper.map(response) }
            publishInhalerInfos.emit(inhalerInfos)
            inhalerInfos
        }
    }

    override suspend fun removeInhalerDevice(macAddress: String) {
        withContext(dispatcher) {
            // Matches case-insensitively against the cached list; if no fetch has filled it yet,
            // nothing matches and no delete request is sent.
            val inhalerInfo = publishInhalerInfos.value.firstOrNull {
                it.macAddress.equals(
                    macAddress,
                    ignoreCase = true
                )
            }
            inhalerInfo?.let {
                inhalerInfoApi.deleteInhalerInfo(deviceId = inhalerInfo.id)
                getInhalerDevices()
            }
        }
    }

    override suspend fun updateInhalerDevice(inhalerInfo: InhalerInfo) {
        withContext(dispatcher) {
            val id = inhalerInfo.id
            // The entity is built from a copy whose macAddress is cleared, while the id is passed
            // to the API as a separate argument.
            val entity = inhalerInfoMapper.reverse(inhalerInfo.copy(macAddress = ""))
            inhalerInfoApi.updateInhalerInfo(id, entity)
            getInhalerDevices()
        }
    }

    override suspend fun checkInhalerInUse(macAddress: String): Boolean {
        return withContext(dispatcher) {
            val response = inhalerInfoApi.checkInhalerInUse(macAddress)
            return@withContext isDeviceInUse(response)
        }
    }

    /**
     * 403 counts as in use and 200 or 404 as free; any other status, such as 500, throws instead
     * of returning an answer.
     */
    private fun isDeviceInUse(response: Response<Unit>) = when (response.code()) {
        200, 404 -> false
        403 -> true
        else -> throw IllegalArgumentException("Device in use check failed")
    }
}
