package com.callefen.sdk.ble.device

import kotlinx.coroutines.flow.Flow

// some device methods are async and will return a consumable flow with one of these values when they complete
typealias FirmwareResultFlow = Flow<CalleFenDevice.FirmwareResult>
typealias TemperatureResultFlow = Flow<CalleFenDevice.TemperatureResult>

/**
 * An interface for a device over Bluetooth LE. See [connectDevice].
 */
interface CalleFenDevice {
    /**
     * The human name of the device.
     */
    val name: String

    /**
     * A unique identifier of the physical device.
     */
    val address: String

    val firmwareVersion: FirmwareResultFlow
    val initialTemperature: TemperatureResultFlow

    fun setDeviceListener(deviceListener: DeviceListener?)

    fun connectDevice(): Boolean
    fun disconnectDevice()

    fun forget()

    fun startFirmwareUpdate(fromDfu: Boolean, listener: FirmwareUpdateListener): Boolean

    fun startFirmwareRollback(listener: FirmwareUpdateListener, zipRes: Int): Boolean

    @Deprecated("Use the flow-based API instead")
    fun startBatteryLevel(listener: BatteryLevelListener): Boolean

    sealed class FirmwareResult {
        /**
         * Error is open so the specific failures below can extend it; a plain Error instance is
         * also valid.
         */
        open class Error : CalleFenDevice.FirmwareResult()

        class Success(val version: String, val batteryLevel: Int): FirmwareResult()

        /**
         * TimeoutError is sealed, and BatteryServiceTimeout is its only case.
         */
        sealed class TimeoutError : Error() {
            object BatteryServiceTimeout : TimeoutError()
        }

        class BondingFailed: Error()

        class FirmwareSignatureFailed: Error()

        class BatteryTooLow(val level: Int): Error()

        class ExceptionError(val throwable: Throwable) : Error()

        class FirmwareUpdateNeeded(val reason: String): Error()
    }

    sealed class TemperatureResult {
        class Success(val temperatureCelsius: Float) : CalleFenDevice.TemperatureResult()

        /**
         * TimeoutError extends Error, so it also carries fallbackTemperatureCelsius, which
         * defaults to DEFAULT_TEMPERATURE.
         */
        class TimeoutError : Error()

        /**
         * Every error case carries a fallback temperature, so a caller always has a value to use
         * even when reading fails.
         */
        open class Error(val fallbackTemperatureCelsius: Float = DEFAULT_TEMPERATURE) :
            CalleFenDevice.TemperatureResult()

        class ExceptionError(val throwable: Throwable) : Error()
    }

    companion object {
        /**
         * Degrees Celsius.
         */
        const val DEFAULT_TEMPERATURE = 22.0f
    }
}
