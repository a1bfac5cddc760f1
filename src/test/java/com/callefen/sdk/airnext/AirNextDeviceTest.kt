package com.callefen.sdk.airnext

import android.bluetooth.BluetoothAdapter
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.callefen.sdk.airnext.device.AirNextDeviceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
}
