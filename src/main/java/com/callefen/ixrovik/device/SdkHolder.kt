/*
 * Wraps a SmartChat SDK instance behind an initialization gate, so loadLicense must succeed before
 * other calls reach the SDK. Every other public operation goes through ifInit or ifInitDo. These
 * run the SDK call only when initialized is true, and otherwise log a warning and return a
 * fallback: an empty list, false, null or nothing. Unpair results arrive later through a callback
 * adapter that turns SDK success or failure into a Boolean. The lookup methods search the SDK's
 * paired or known device lists by serial number.
 */
package com.callefen.ixrovik.device

import android.content.Context
import com.ixrovik.smartchat.comms.SmartChat
import com.ixrovik.smartchat.comms.SmartChatUnpairCallback
import com.ixrovik.smartchat.exceptions.LicenseVerificationException
import com.garrira.model.SmartInhalerDevice
import com.garrira.model.SmartInhalerLog
import timber.log.Timber

class SdkHolder {

    /**
     * Set only after both init and setRegion return without throwing, and it gates every wrapped
     * SDK call.
     */
    private var initialized = false

    /**
     * Marks an init attempt in progress so that a second loadLicense call does not start another
     * one.
     */
    private var initializing = false;

    fun isInitializedOrInitializing(): Boolean {
        return initialized || initializing;
    }

    companion object {
        private val license =
            "SMARTCHAT_LICENSE_PLACEHOLDER"
    }

    /**
     * Resolved through SmartChat.getInstance() on every access instead of being stored in a field.
     */
    val sdk: SmartChat
        get() = SmartChat.getInstance()

    fun loadLicense(context: Context, region: String = "DEFAULT") {
        // Init runs only when neither flag is set, and any later call just logs and returns.
        if (!initialized && !initializing) {
            initializing = true
            Timber.d("license check: started")
            try {
                sdk.init(context, license, SmartChat.LogLevel.INFO)
                // The region is applied right after init, so initialized becomes true only when
                // both calls complete.
                sdk.setRegion(region)
                initialized = true
                initializing = false
            } catch (e: LicenseVerificationException) {
                Timber.e(e, "failed license")
            }
            Timber.d("license success")
        } else {
            Timber.d("license check: already initialized")
        }
        
    }

    /**
     * Runs block with this holder as receiver once initialized, and otherwise logs name and
     * returns elseReturn; for example, isPaired gives false before init.
     */
    private fun <T> ifInit(name: String, elseReturn: T, block: (SdkHolder.() -> T)): T {
        return if (initialized) {
            block()
        } else {
            Timber.w("not initialized $name")
            elseReturn
        }
    }

    private fun ifInitDo(name: String, block: (SdkHolder.() -> Unit)) {
        if (initialized) {
            block()
        } else {
            Timber.w("not initialized $name")
        }
    }

    fun discover() = ifInitDo("discover") {
        Timber.d("start discovery")
        sdk.discover()
    }

    fun getLogsForDevice(
        serialNumber: String,
        startLogId: Int,
        endLogId: Int,
        downloadAllLogs: Boolean
    ): List<SmartInhalerLog> = ifInit("getLogsForDevice", emptyList()) {
        sdk.getLogsForDevice(serialNumber, startLogId, endLogId, downloadAllLogs)
    }

    fun getPhysioParamLogsForDevice(
        serialNumber: String,
        startLogId: Int,
        endLogId: Int,
        downloadAllLogs: Boolean
    ): List<SmartInhalerLog> = ifInit("getPhysioParamLogsForDevice", emptyList()) {
        sdk.getPhysioParamLogsForDevice(serialNumber, startLogId, endLogId, downloadAllLogs)
    }

    fun listen() = ifInitDo("listen") {
        sdk.listen()
    }

    fun pair(device: SmartInhalerDevice) = ifInitDo("pair") {
        sdk.pair(device)
    }

    /**
     * Maps the SDK callback to a Boolean callback: success calls onResult(true) and failure calls
     * onResult(false), each logged with the serial number.
     */
    private class UnpairCallback(
        private val serialNumber: String,
        private val onResult: (Boolean) -> Unit
    ) : SmartChatUnpairCallback() {
        override fun unpairSuccess() {
            Timber.d("unpair success $serialNumber")
            onResult(true)
        }

        override fun unpairFail() {
            Timber.w("unpair failed $serialNumber")
            onResult(false)
        }
    }

    /**
     * The default onResult ignores the outcome, and when the holder is not initialized onResult is
     * never called.
     */
    fun unpair(serialNumber: String, onResult: (Boolean) -> Unit = {}) =
        ifInitDo("unpair") {
            Timber.w("unpair $serialNumber")
            sdk.unpair(serialNumber, UnpairCallback(serialNumber, onResult))
        }

    fun cancelAll() = ifInitDo("cancelAll") {
        Timber.d("cancel all")
        sdk.cancelListen()
        sdk.cancelDiscovery()
    }

    fun isPaired(id: String): Boolean = ifInit("isPaired", false) {
        // A null paired list gives false, because null == true evaluates to false.
        sdk.pairedDevices?.any { it.serialNumber == id } == true
    }

    fun getPaired(serialNumber: String): SmartInhalerDevice? =
        ifInit("getPaired", null) {
            sdk.pairedDevices.firstOrNull {
                it.serialNumber == serialNumber
            }
        }

    fun getPairedWithAddress(serialNumber: String): SmartInhalerDevice? =
        ifInit("getPairedWithAddress", null) {
            sdk.pairedDevices.firstOrNull {
                it.serialNumber == serialNumber && it.address != null
            }
        }

    fun getPairedWithFirmware(serialNumber: String): SmartInhalerDevice? =
        ifInit("getPairedWithFirmware", null) {
            sdk.pairedDevices.firstOrNull {
                // Only a device whose safeGetFirmwareVersion result is non-empty qualifies.
                it.serialNumber == serialNumber && it.safeGetFirmwareVersion().isNotEmpty()
            }
        }

    // Device with this serial number whose device clock is the most recent
    fun getLatestDevice(serialNumber: String): SmartInhalerDevice? =
        ifInit("getLatestDevice", null) {
            // Groups known devices by serial number and keeps the one in this serial's group with
            // the largest deviceClock time, so entries at 1000 and 2000 yield the 2000 one; an
            // unknown serial gives null.
            sdk.devices.groupBy { it.serialNumber }[serialNumber]?.maxByOrNull { it.deviceClock.time }
        }

    fun getDeviceWithAddress(serialNumber: String): SmartInhalerDevice? =
        ifInit("getDeviceWithAddress", null) {
            sdk.devices.firstOrNull {
                it.serialNumber == serialNumber && it.address != null
            }
        }

    fun log(message: String) = ifInitDo("log") {
        // Null lists become empty, so the logged counts read 0 instead of failing.
        val devices = sdk.devices?.toMutableList() ?: emptyList()
        val paired = sdk.pairedDevices?.toMutableList() ?: emptyList()
        Timber.d("logging for $message num=${devices.size} paired=${paired.size}")
        devices.forEach {
            Timber.d("ALL $message ${it.st()}")
        }
        paired.forEach {
            Timber.d("PAIRED $message ${it.st()}")
        }
    }
}
