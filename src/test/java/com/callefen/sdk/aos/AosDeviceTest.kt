/*
 * Exercises RealAosDevice and the firmware updater under Robolectric without a radio. Device
 * callbacks are invoked directly, in the order a connection would produce them. The DeviceListener
 * records connection states and errors in one list, so their order is checked too.
 * Advertising-data parsing and DFU progress broadcasts sent through LocalBroadcastManager are
 * checked separately.
 */
package com.callefen.sdk.aos

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.callefen.sdk.aos.ble.device.ConnectionState
import com.callefen.sdk.aos.ble.device.DeviceListener
import com.callefen.sdk.aos.ble.device.ErrorState
import com.callefen.sdk.aos.ble.internal.device.DeviceFirmwareUpdater
import com.callefen.sdk.aos.device.real.AosAdvertisingData
import com.callefen.sdk.aos.device.real.RealAosDevice
import no.nordicsemi.android.dfu.DfuBaseService
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AosDeviceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val reported = mutableListOf<Any>()
    private val device = RealAosDevice(
        context, BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:88"), null
    ).apply {
        // Error messages are dropped; only the states are kept, in call order.
        setDeviceListener(object : DeviceListener {
            override fun onChanged(connectionState: ConnectionState) { reported += connectionState }
            override fun onError(errorState: ErrorState, errorMessage: String) { reported += errorState }
        })
    }

    private fun connectedWithFirmware(version: String) =
        device.onInfoValues(1, version, 0, 0, ByteArray(20))

    @Test
    fun firmwareBelow132AsksForAnUpdate() {
        // With 1.31, onReady reports FIRMWARE_UPDATE_NEEDED and no READY; with 1.32 it reports
        // READY, so the accepted boundary lies between the two.
        connectedWithFirmware("1.31")
        device.onReady()
        connectedWithFirmware("1.32")
        device.onReady()

        assertEquals(listOf(ErrorState.FIRMWARE_UPDATE_NEEDED, ConnectionState.READY), reported)
    }

    @Test
    fun signingChallengeFailsOnAWrongSignature() {
        connectedWithFirmware("1.32")
        device.sign()
        // Four 16-byte chunks, 64 bytes in all, of a fixed counting pattern rather than a
        // signature; onSigningFinished then reports FIRMWARE_SIGNING_ERROR.
        repeat(4) { device.onSigningDataReceived(ByteArray(16) { i -> (i * 7 + it).toByte() }) }
        device.onSigningFinished()

        assertEquals(listOf(ErrorState.FIRMWARE_SIGNING_ERROR), reported)
    }

    @Test
    fun anAdvertisedCountOf128SessionsCountsAsSessions() {
        // 0x80.toByte() is -128 as a signed Byte, yet numSessions must come out as 128.
        val advertising = AosAdvertisingData(null, byteArrayOf(1, 32, 0x80.toByte(), 0))

        assertEquals(128, advertising.numSessions)
        assertTrue(advertising.hasAdvertisedSessions)
    }

    @Test
    fun firmwareUpdateEventsReachTheListenerUntilTheUpdateHasEnded() {
        val events = mutableListOf<String>()
        DeviceFirmwareUpdater().startDfu(context, "00:11:22:33:44:89", 0, null, 10, object : DfuProgressListenerAdapter() {
            override fun onProgressChanged(
                deviceAddress: String, percent: Int, speed: Float, avgSpeed: Float, currentPart: Int, partsTotal: Int
            ) { events += "$percent%" }
            override fun onDfuCompleted(deviceAddress: String) { events += "completed" }
        })
        // Progress 50, then completion, then 60. The listener sees 50% and completed and nothing
        // after the update has ended; completion arrives as onDfuCompleted, not as a percentage.
        listOf(50, DfuBaseService.PROGRESS_COMPLETED, 60).forEach {
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                Intent(DfuBaseService.BROADCAST_PROGRESS)
                    .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, "00:11:22:33:44:89")
                    .putExtra(DfuBaseService.EXTRA_DATA, it)
            )
            // Local broadcasts are delivered through the main looper, so it is idled after each
            // one.
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(listOf("50%", "completed"), events)
    }
}
