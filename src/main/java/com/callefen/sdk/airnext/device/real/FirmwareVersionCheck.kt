/*
 * Runs a firmware readiness check on a device and reports the outcome by emitting a FirmwareResult
 * into the shared flow. The steps run in order (battery level, receiver initialization, bonding,
 * version query, signature challenge), and the first failing step emits its failure result and
 * returns. Each device reply is awaited by filtering the receiver's flow for the matching response
 * type under a timeout.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.real.source.CompleteSignature
import com.callefen.sdk.airnext.device.real.source.VersionResponse
import com.callefen.sdk.ble.device.CalleFenDevice
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

internal class FirmwareVersionCheck(
    private val firmwareFlow: MutableSharedFlow<CalleFenDevice.FirmwareResult>,
    private val device: DeviceLogicAts2019
) {

    suspend fun run() {
        Timber.d("start checking battery level")
        // The battery read gets 20 seconds; a null here means it timed out and maps to
        // BatteryServiceTimeout.
        val batteryLevel = withTimeoutOrNull(20000) {
            FirmwareBatteryLevelAction(device)(this)
        }
        Timber.d("found battery level: $batteryLevel")
        when {
            batteryLevel == null -> {
                firmwareFlow.emit(CalleFenDevice.FirmwareResult.TimeoutError.BatteryServiceTimeout)
                return
            }
            // A level of 4 gives BatteryTooLow(4), while 5 passes this check.
            batteryLevel < 5 -> {
                firmwareFlow.emit(CalleFenDevice.FirmwareResult.BatteryTooLow(batteryLevel))
                return
            }
            !device.receiver.initialized() -> {
                firmwareFlow.emit(CalleFenDevice.FirmwareResult.FirmwareUpdateNeeded("uninitialized"))
                return
            }
        }
        Timber.d("ensure bond before getting version")
        if (!device.ensureBond()) {
            firmwareFlow.emit(CalleFenDevice.FirmwareResult.BondingFailed())
            return
        }
        device.controller.requestFirmwareInfo()
        // Only the first VersionResponse collected within 10 seconds is used; other message types
        // on the flow are skipped by the filter.
        val firmwareVersion = withTimeoutOrNull(10_000) {
            device.receiver.flow.filterIsInstance<VersionResponse>().first()
        }
        // A missing version and an old version both give FirmwareUpdateNeeded, told apart only by
        // the message text.
        if (firmwareVersion == null || device.versionChecker.versionTooOld(firmwareVersion)) {
            val message = if (firmwareVersion == null) "no version" else "$firmwareVersion is too old"
            firmwareFlow.emit(CalleFenDevice.FirmwareResult.FirmwareUpdateNeeded(message))
            return
        }
        // the device signs a fresh secure message; its signature is checked before reporting success
        val bytesToSign = SigningUtility.getSecureMessage()
        device.controller.signBytes(bytesToSign)
        val signature = withTimeoutOrNull(10_000) {
            device.receiver.flow.filterIsInstance<CompleteSignature>().first()
        }
        // A signature that does not arrive within 10 seconds is treated the same as one that fails
        // validation.
        if (signature == null || !SigningUtility.validate(signature, bytesToSign)) {
            firmwareFlow.emit(CalleFenDevice.FirmwareResult.FirmwareSignatureFailed())
            return
        }
        // Reached only after every earlier check passed, so firmwareVersion and batteryLevel are
        // non-null here.
        firmwareFlow.emit(
            CalleFenDevice.FirmwareResult.Success(
                "${firmwareVersion.majorVersion}.${firmwareVersion.minorVersion} ",
                batteryLevel
            )
        )
        return
    }
}
