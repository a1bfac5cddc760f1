/*
 * Declares what an Air Next device offers on top of the base device: breathing tests started
 * either with a listener, returning a Boolean, or as a flow of events, plus battery level reads.
 */
package com.callefen.sdk.airnext.device

import com.callefen.sdk.ble.device.CalleFenDevice
import kotlinx.coroutines.flow.Flow

interface AirNextDevice: CalleFenDevice {
    fun startExhale(listener: AirNextExhaleListener): Boolean
    fun startExhaleFlow(ambientCelsius: Float = DEFAULT_TEMPERATURE): Flow<ExhaleEvent>

    fun startFreeBlow(listener: AirNextFreeBlowListener): Boolean
    fun startFreeBlowFlow(): Flow<FreeBlowEvent>

    fun startFullLoop(listener: AirNextFullLoopListener): Boolean
    fun startFullLoopFlow(): Flow<LegacyFullLoopEvent>

    /**
     * Where a flow has a default, it uses 22 °C if the caller gives no temperature; the
     * exhale-only and no-tidal variants require one.
     */
    fun startAts2019Flow(ambientCelsius: Float = DEFAULT_TEMPERATURE): Flow<AtsEvent>
    fun startAts2019ExhaleFlow(ambientCelsius: Float): Flow<AtsEvent>
    fun startAts2019FlowNoTidal(ambientCelsius: Float): Flow<AtsEvent>
    fun startTidalFlow(ambientCelsius: Float = DEFAULT_TEMPERATURE): Flow<AtsEvent>
    suspend fun currentBatteryLevel(): Int
    fun startBatteryLevel(): Flow<Int>

    companion object {
        const val DEFAULT_TEMPERATURE = 22f // default ambient temperature in °C
    }

}
