package com.callefen.spirometry.measurement.airnext

import com.callefen.sdk.airnext.device.AirNextDevice

/**
 * Connection state for the AirNext spirometer.
 */
sealed class SpirometerConnectionState {

    /** Device is disconnected from the app. */
    data class Disconnected(val reason: String = "") : SpirometerConnectionState()

    /** BLE connection is being established. */
    object Connecting : SpirometerConnectionState()

    /** BLE connected and ready for spirometry tests. */
    data class Ready(
        val firmwareVersion: String,
        val ambientTemperature: Float,
        val macAddress: String,
        val batteryLevel: Int,
    ) : SpirometerConnectionState()

    /** Device is being disconnected. */
    object Disconnecting : SpirometerConnectionState()

    /** Device is connected. */
    object Connected : SpirometerConnectionState()

    /** Scanning for nearby AirNext devices. */
    object Scanning : SpirometerConnectionState()

    /** Firmware update is required. */
    open class FirmwareUpdateRequired(val reason: String) : SpirometerConnectionState()

    /** Firmware update is required via DFU mode. */
    open class FirmwareUpdateFromDfuRequired : SpirometerConnectionState()

    /** Firmware signature verification failed. */
    open class FirmwareSignatureFailed : SpirometerConnectionState()

    /** Battery level too low to perform spirometry tests. */
    open class BatteryTooLow(val batteryLevel: Int) : SpirometerConnectionState()

    /** Connection or test was cancelled. */
    object Cancelled : SpirometerConnectionState()

    /** Connection attempt timed out. */
    object TimeoutError : SpirometerConnectionState()

    /** An error occurred during connection or test. */
    data class Error(
        val airNextDevice: AirNextDevice?,
        val errorState: SpirometerErrorState,
        val message: String,
    ) : SpirometerConnectionState()

    /**
     * Data subclasses (Disconnected, Ready, Error) still generate their own toString with field
     * values, because this override is not final. Objects and the open classes print only their
     * simple name, such as "Connecting", instead of a name with a hash code.
     */
    override fun toString(): String = this::class.java.simpleName
}
