/*
 * Stands in for an AirNext device without a radio link. It reports a fixed display name and an
 * address built from the string given to the constructor, and forget() does nothing. Because both
 * name and address are plain getters, they can be read any number of times in any order. They
 * return the same values for the life of the object, so a fake can sit in lists or maps keyed by
 * address next to real devices.
 */
package com.callefen.sdk.airnext.device

import com.callefen.sdk.ble.device.BatteryLevelListener
import com.callefen.sdk.ble.device.DeviceListener
import com.callefen.sdk.ble.device.FirmwareUpdateListener
import com.callefen.sdk.ble.device.CalleFenDevice

import kotlinx.coroutines.flow.Flow

/**
 * lastTwoMac is stored as given and never checked or padded, so a value such as "3" or "ABC" ends
 * up in the address unchanged. Callers that need fakes to be told apart must pass a distinct value
 * to each one.
 */
class FakeAirNextDevice(private val lastTwoMac: String) : AirNextDevice {
    override fun startBatteryLevel(): Flow<Int> {
        TODO("Not yet implemented")
    }

    override suspend fun currentBatteryLevel(): Int {
        TODO("Not yet implemented")
    }

    override fun startBatteryLevel(listener: BatteryLevelListener): Boolean {
        TODO("Not yet implemented")
    }

    override fun startFreeBlow(listener: AirNextFreeBlowListener): Boolean {
        TODO("Not yet implemented")
    }

    override fun startFreeBlowFlow(): Flow<FreeBlowEvent> {
        TODO("Not yet implemented")
    }

    override fun startFullLoop(listener: AirNextFullLoopListener): Boolean {
        TODO("Not yet implemented")
    }

    override fun startFullLoopFlow(): Flow<LegacyFullLoopEvent> {
        TODO("Not yet implemented")
    }

    override fun startExhale(listener: AirNextExhaleListener): Boolean {
        TODO("Not yet implemented")
    }

    override fun startExhaleFlow(ambientCelsius: Float): Flow<ExhaleEvent> {
        TODO("Not yet implemented")
    }

    override fun startAts2019Flow(ambientCelsius: Float): Flow<AtsEvent> {
        TODO("Not yet implemented")
    }

    override fun startAts2019FlowNoTidal(ambientCelsius: Float): Flow<AtsEvent> {
        TODO("Not yet implemented")
    }

    override fun startTidalFlow(ambientCelsius: Float): Flow<AtsEvent> {
        TODO("Not yet implemented")
    }

    override fun startAts2019ExhaleFlow(ambientCelsius: Float): Flow<AtsEvent> {
        TODO("Not yet implemented")
    }

    override fun connectDevice(): Boolean {
        TODO("Not yet implemented")
    }

    override fun disconnectDevice() {
        TODO("Not yet implemented")
    }

    /**
     * Only the last octet varies, so lastTwoMac "3C" gives "FA:FA:FA:FA:FA:3C".
     */
    override val address: String
        get() = "FA:FA:FA:FA:FA:$lastTwoMac"
    /**
     * Every instance reports this same name, so the address is the only field shown here that
     * separates one fake from another.
     */
    override val name: String
        get() = "Fake Device"
    override val firmwareVersion: Flow<CalleFenDevice.FirmwareResult>
        get() = TODO("Not yet implemented")
    override val initialTemperature: Flow<CalleFenDevice.TemperatureResult>
        get() = TODO("Not yet implemented")

    override fun setDeviceListener(deviceListener: DeviceListener?) {
        TODO("Not yet implemented")
    }

    override fun startFirmwareRollback(
        listener: FirmwareUpdateListener,
        zipRes: Int
    ): Boolean {
        TODO("Not yet implemented")
    }

    override fun startFirmwareUpdate(fromDfu: Boolean, listener: FirmwareUpdateListener): Boolean {
        TODO("Not yet implemented")
    }

    /**
     * The empty body makes forgetting a fake a no-op, so it can be called repeatedly without any
     * effect.
     */
    override fun forget() {}
}
