package com.callefen.sdk.airnext

import android.bluetooth.BluetoothAdapter
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.callefen.sdk.airnext.device.AirNextDevice
import com.callefen.sdk.airnext.device.AirNextDeviceFactory
import com.callefen.sdk.airnext.device.AtsEvent
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AirNextDeviceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val factory = AirNextDeviceFactory(context)

    @Test
    fun fullAts2019SessionOnTheFakeDevice() = runBlocking {
        val device = factory.createFakeDevice() as AirNextDevice
        assertTrue(device.connectDevice())

        val events = withTimeout(10_000) {
            device.startAts2019Flow(22f)
                .transformWhile { emit(it); it !is AtsEvent.FlowData }
                .toList()
        }
        device.disconnectDevice()

        val steps = events.filterNot { it is AtsEvent.RawDataReceived || it is AtsEvent.ProcessedDataReceived || it is AtsEvent.SensorStatusReceived }
        assertEquals(
            listOf(
                AtsEvent.Started, AtsEvent.WaitForInhale, AtsEvent.FirstInhaleStarted, AtsEvent.CloseToInhale,
                AtsEvent.FirstInhaleCompleted, AtsEvent.InhaleAndHold, AtsEvent.ExhaleStarted,
                AtsEvent.ExhaleComplete.Plateau, AtsEvent.Processing,
            ),
            steps.dropLast(2),
        )
        val completed = steps[steps.size - 2] as AtsEvent.Completed
        assertEquals(4.5f, completed.data!!.fvcMeasuredDevice, 0.001f)
        val result = steps.last() as AtsEvent.FlowData
        assertEquals(3.9f, result.value1.getFEV1(), 0.001f)
        assertEquals(8.0f, result.value1.getPEF(), 0.001f)
        // the processed exhale of the blow, and the deep inhale corrected to BTPS (inhale flow negative)
        assertEquals(100, result.value2.forcedExhale.size)
        assertEquals(8.0, result.value2.forcedExhale.first(), 0.001)
        assertEquals(50, result.value2.rawDeepInhale.size)
        assertTrue(result.value2.rawDeepInhale.all { it < -1.0 })
    }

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
