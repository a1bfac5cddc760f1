/*
 * Saves inhaler sessions to the backend through the session API, running each call on the injected
 * IO dispatcher so callers on any thread are not blocked. A full save turns the SDK session into
 * an entity with the mapper first. An empty save builds an entity from the MAC address and the
 * current time only.
 */
package com.callefen.aoslib.data.repository

import com.callefen.aos.sync.feature.launch.InhalerSessionDataSource
import com.callefen.aoslib.data.api.InhalerSessionApi
import com.callefen.aoslib.data.mapper.InhalerSessionMapper
import com.callefen.aoslib.data.model.InhalerSessionEntity
import com.callefen.common.util.CoroutineModule
import com.callefen.common.util.currentTimeIsoLong
import com.callefen.sdk.aos.device.AosSession
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class InhalerSessionRepository @Inject constructor(
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val inhalerSessionApi: InhalerSessionApi,
    private val inhalerSessionMapper: InhalerSessionMapper
) : InhalerSessionDataSource {

    /**
     * The mapper's reverse combines the SDK session, MAC address and clock value into one entity.
     * Any exception from the mapper or the API is rethrown by withContext to the caller.
     */
    override suspend fun saveInhalerSession(inhalerSession: AosSession, macAddress: String, realTimeClock: Int) {
        withContext(dispatcher) {
            inhalerSessionApi.saveInhalerSession(
                inhalerSessionMapper.reverse(
                    inhalerSession,
                    macAddress,
                    realTimeClock
                )
            )
        }
    }

    /**
     * Only the MAC address and a timestamp are set, so the entity's other constructor parameters
     * keep their default values.
     */
    override suspend fun saveEmptyInhalerSession(macAddress: String) {
        withContext(dispatcher) {
            inhalerSessionApi.saveInhalerSession(
                InhalerSessionEntity(
                    macAddress,
                    currentTime = currentTimeIsoLong()
                )
            )
        }
    }

}
