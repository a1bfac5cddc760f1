package com.callefen.sdk.airnext

import android.bluetooth.BluetoothAdapter
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.callefen.sdk.airnext.device.AirNextDeviceFactory
import com.callefen.sdk.ble.CalleFenSdkProvider
import com.callefen.sdk.ble.device.CalleFenDevice
import com.callefen.sdk.ble.device.ScanListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AirNextDeviceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val factory = AirNextDeviceFactory(context)

    @Test
    fun scanningMatchesAnAirNextByItsName() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val airNext = adapter.getRemoteDevice("00:11:22:33:44:55").also { shadowOf(it).setName("AIR NEXT 1234") }
        val other = adapter.getRemoteDevice("00:11:22:33:44:66").also { shadowOf(it).setName("Heart Rate") }
        val unnamed = adapter.getRemoteDevice("00:11:22:33:44:77")

        assertNotNull(factory.createDevice(airNext))
        assertEquals("00:11:22:33:44:55", factory.createDevice(airNext)!!.address)
        assertNull(factory.createDevice(other))
        assertNull(factory.createDevice(unnamed))
    }

    @Test
    fun scanForDeviceFindsABondedAirNextGivenInLowercase() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val airNext = adapter.getRemoteDevice("00:11:22:33:44:AA").also { shadowOf(it).setName("AIR NEXT 1234") }
        shadowOf(adapter).setBondedDevices(setOf(airNext))
        val found = mutableListOf<String>()

        CalleFenSdkProvider.setSdkInstance(context, factory)!!.scanForDevice(
            "00:11:22:33:44:aa", 20, TimeUnit.SECONDS, object : ScanListener {
                override fun onDeviceFound(calleFenDevice: CalleFenDevice, rssi: Int) { found += calleFenDevice.address }
                override fun onError(errorCode: Int) {}
            })

        assertEquals(listOf("00:11:22:33:44:AA"), found)
    }
}
