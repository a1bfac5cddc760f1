package com.callefen.sdk.aos

import android.bluetooth.BluetoothAdapter
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.callefen.sdk.aos.ble.device.ConnectionState
import com.callefen.sdk.aos.ble.device.DeviceListener
import com.callefen.sdk.aos.ble.device.ErrorState
import com.callefen.sdk.aos.device.real.RealAosDevice
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AosDeviceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val reported = mutableListOf<Any>()
    private val device = RealAosDevice(
        context, BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:88"), null
    ).apply {
        setDeviceListener(object : DeviceListener {
            override fun onChanged(connectionState: ConnectionState) { reported += connectionState }
            override fun onError(errorState: ErrorState, errorMessage: String) { reported += errorState }
        })
    }

    private fun connectedWithFirmware(version: String) =
        device.onInfoValues(1, version, 0, 0, ByteArray(20))

    @Test
    fun firmwareBelow132AsksForAnUpdate() {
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
        repeat(4) { device.onSigningDataReceived(ByteArray(16) { i -> (i * 7 + it).toByte() }) }
        device.onSigningFinished()

        assertEquals(listOf(ErrorState.FIRMWARE_SIGNING_ERROR), reported)
    }
}
