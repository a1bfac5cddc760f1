/*
 * Sets out what the app needs to find, connect to and exchange data with an inhaler. Connection
 * progress is pushed through a shared flow, while each suspend operation reports its outcome as an
 * InhalerResult.
 */
package com.callefen.aos.sync.feature.device

import com.callefen.aos.sync.domain.model.DeviceConnectionState
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Interface to handle device detection, connection and data retrieval.
 */
interface InhalerDataSource {

    /**
     * Since the type is mutable, anyone holding this flow can emit states as well as collect them.
     */
    val observeDeviceConnectionState: MutableSharedFlow<DeviceConnectionState>

    fun scanAndConnect(autoReconnect: Boolean, macAddress: String, timeoutMs: Long, skipConnectIfNoSessions: Boolean)

    /**
     * Same as the form above, plus skipIfNotBonded. InhalerInteractor.scanAndConnect calls this
     * form with both skip flags set to false.
     */
    fun scanAndConnect(autoReconnect: Boolean, macAddress: String, timeoutMs: Long,
                       skipConnectIfNoSessions: Boolean, skipIfNotBonded: Boolean)

    suspend fun getBatteryLevel(): Int?

    suspend fun startSessionsDeleting(): InhalerResult

    suspend fun startSessionRetrieval(timestamp: Int): InhalerResult

    suspend fun startTimestampsRetrieval(): InhalerResult

    suspend fun startSessionDeletion(timestamp: Int): InhalerResult

    suspend fun startSpacerSaving(spacer: Boolean): InhalerResult

    suspend fun getRealTimeClock(): InhalerResult

    suspend fun setRealTimeClockIfNoSessions(): InhalerResult

    suspend fun updateRealTimeClock(): InhalerResult

    fun stopAndDisconnect()

    suspend fun forget(): InhalerResult
}
