/*
 * Starts a Nordic DFU firmware update for a device from a zip resource. startDfu first compares
 * the first byte of the device's DFU service data with the required version. It then registers log
 * and progress listeners with the DFU helper, builds the initiator and starts DfuService. The
 * wrapped progress listener removes both listeners when the update completes, aborts or fails, so
 * each call leaves nothing registered once it ends.
 */
package com.callefen.sdk.aos.ble.internal.device

import android.content.Context

import com.callefen.sdk.aos.ble.DfuService
import com.callefen.sdk.aos.ble.utils.Util

import no.nordicsemi.android.dfu.DfuLogListener
import no.nordicsemi.android.dfu.DfuProgressListener
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

import timber.log.Timber

class DeviceFirmwareUpdater {

    /**
     * Returns true only when the first byte of the service data equals dfuVersionRequired. For
     * example, data starting with 3 and a required version of 3 gives true. Null or empty data
     * counts as version 0, so it matches a required version of 0.
     */
    fun installOnlyApplication(dfuServiceData: ByteArray?, dfuVersionRequired: Int) : Boolean {
        var dfuVersion: Byte = 0
        if (dfuServiceData != null && dfuServiceData.lastIndex >= 0) {
            dfuVersion = dfuServiceData[0]
        }

        Timber.d(
            "Dfu version: ${dfuVersion.toInt()} from " +
                "${if (dfuServiceData != null) Util.run { dfuServiceData.toPrettyString() } else null}"
        )
        if (dfuVersion.toInt() == dfuVersionRequired) // correct dfu version for dfu zip file
        {
            return true
        }

        return false
    }

    fun startDfu(
        context: Context,
        macAddress: String,
        zipFileResId: Int,
        dfuServiceData: ByteArray?,
        dfuVersionRequired: Int,
        progressListener: DfuProgressListener
    ){

        Timber.d("startDfu: macAddress=$macAddress zip=$zipFileResId")

        val gotoInstallOnlyApplication = installOnlyApplication(dfuServiceData, dfuVersionRequired)

        DfuServiceInitiator.createDfuNotificationChannel(context)
        val logListener = LogListen()
        // Listeners are registered before start so that no early progress or log events are
        // missed.
        DfuServiceListenerHelper.registerLogListener(context, logListener)
        // The helper holds one progress listener, so progressListener is wrapped to unregister
        // both listeners once the update has ended.
        DfuServiceListenerHelper.registerProgressListener(context, object : DfuProgressListener by progressListener {
            override fun onDfuCompleted(deviceAddress: String) {
                progressListener.onDfuCompleted(deviceAddress)
                release()
            }
            override fun onDfuAborted(deviceAddress: String) {
                progressListener.onDfuAborted(deviceAddress)
                release()
            }
            override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) {
                progressListener.onError(deviceAddress, error, errorType, message)
                release()
            }
            private fun release() {
                DfuServiceListenerHelper.unregisterLogListener(context, logListener)
                DfuServiceListenerHelper.unregisterProgressListener(context, this)
            }
        })

        Timber.d("Scan for aos DfuTarg")
        // The initiator targets macAddress, uses the name DfuTarg, keeps the bond, turns off
        // packet receipt notifications and allows 2 retries.
        val starter = DfuServiceInitiator(macAddress)
            .setDeviceName("DfuTarg")
            .setKeepBond(true)
            .setForceDfu(false)
            .setForceScanningForNewAddressInLegacyDfu(true)
            .setPacketsReceiptNotificationsEnabled(false)
            .setPacketsReceiptNotificationsValue(12)
            .setPrepareDataObjectDelay(400L)
            .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
            .setZip(zipFileResId)
            .setNumberOfRetries(2)

        // setScope is called only when the version byte matches; otherwise no scope is set on the
        // initiator.
        if (gotoInstallOnlyApplication) {
            Timber.d("Install only application")
            starter.setScope(2)
        }

        starter.start(context, DfuService::class.java)
    }

    /**
     * Forwards every DFU log event to Timber at debug level, with the address, the level and the
     * message.
     */
    private class LogListen : DfuLogListener {
        override fun onLogEvent(deviceAddress: String, level: Int, message: String) {
            Timber.d("DFU log: %s, %s, %s", deviceAddress, level, message)
        }
    }
}
