/*
 * Checks the Air Next SDK pieces under Robolectric's shadow Bluetooth. AirNextDeviceFactory turns
 * a device into an SDK device only when its name marks it as an Air Next. The SDK provider finds a
 * bonded device by address regardless of letter case. CommandSource queues a configuration written
 * before initialize and sends it as numbered packets once a characteristic and a BleIo are
 * supplied; because this BleIo acknowledges every write at once, the whole send completes inside
 * initialize.
 */
package com.callefen.sdk.airnext

import android.bluetooth.BluetoothAdapter
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.callefen.sdk.airnext.device.AirNextDeviceFactory
import com.callefen.sdk.airnext.device.real.BleCharacteristic
import com.callefen.sdk.airnext.device.real.BleIo
import com.callefen.sdk.airnext.device.real.BleService
import com.callefen.sdk.airnext.device.real.BleServiceFinder
import com.callefen.sdk.airnext.device.real.source.ByteDataReceived
import com.callefen.sdk.airnext.device.real.source.CommandSource
import com.callefen.sdk.airnext.device.real.source.DataSent
import com.callefen.sdk.airnext.device.real.source.DeviceParameters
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
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow

@RunWith(RobolectricTestRunner::class)
class AirNextDeviceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val factory = AirNextDeviceFactory(context)

    @Test
    fun scanningMatchesAnAirNextByItsName() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // Only the names set on the shadow devices tell the three apart; their addresses differ
        // only in the last byte.
        val airNext = adapter.getRemoteDevice("00:11:22:33:44:55").also { shadowOf(it).setName("AIR NEXT 1234") }
        val other = adapter.getRemoteDevice("00:11:22:33:44:66").also { shadowOf(it).setName("Heart Rate") }
        val unnamed = adapter.getRemoteDevice("00:11:22:33:44:77")

        // createDevice returns null for a device it does not recognise, including one that has no
        // name.
        assertNotNull(factory.createDevice(airNext))
        assertEquals("00:11:22:33:44:55", factory.createDevice(airNext)!!.address)
        assertNull(factory.createDevice(other))
        assertNull(factory.createDevice(unnamed))
    }

    @Test
    fun scanForDeviceFindsABondedAirNextGivenInLowercase() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val airNext = adapter.getRemoteDevice("00:11:22:33:44:AA").also { shadowOf(it).setName("AIR NEXT 1234") }
        // The device is made bonded; no scan results are simulated.
        shadowOf(adapter).setBondedDevices(setOf(airNext))
        val found = mutableListOf<String>()

        // found is checked right after the call returns, so the bonded match must be reported
        // synchronously.
        CalleFenSdkProvider.setSdkInstance(context, factory)!!.scanForDevice(
            "00:11:22:33:44:aa", 20, TimeUnit.SECONDS, object : ScanListener {
                override fun onDeviceFound(calleFenDevice: CalleFenDevice, rssi: Int) { found += calleFenDevice.address }
                override fun onError(errorCode: Int) {}
            })

        assertEquals(listOf("00:11:22:33:44:AA"), found)
    }

    @Test
    fun configurationWrittenBeforeTheDeviceIsReadyIsSentWhole() {
        // Dispatchers.Unconfined runs launched work on the calling thread, so the writes happen
        // during the calls below; the configuration is written before initialize and has to wait
        // for it.
        val commands = CommandSource(CoroutineScope(Dispatchers.Unconfined), emptyFlow())
        // 26 bytes: two packets
        commands.writeConfiguration(DeviceParameters())
        // One characteristic object stands for every UUID the source asks for.
        val characteristic = object : BleCharacteristic {}
        val sent = mutableListOf<ByteArray>()
        commands.initialize(object : BleServiceFinder {
            override fun getService(key: UUID) = object : BleService {
                override fun getCharacteristic(key: UUID) = characteristic
            }
        }, object : BleIo {
            override fun enableNotifications(bleCharacteristic: BleCharacteristic) {}
            override fun disableNotifications(bleCharacteristic: BleCharacteristic) {}
            // Calling onDataSent at once acknowledges each packet, which lets the source send the
            // next one.
            override fun writeCharacteristic(bleCharacteristic: BleCharacteristic, opCode: ByteArray, callback: DataSent) {
                sent += opCode
                callback.onDataSent()
            }
            override fun readCharacteristic(bleCharacteristic: BleCharacteristic, callback: ByteDataReceived) {}
            override fun setNotificationCallback(bleCharacteristic: BleCharacteristic, callback: ByteDataReceived) {}
        })

        // action 6, packets 0 and 1
        assertEquals(listOf(listOf(6, 0), listOf(6, 1)), sent.map { listOf(it[0].toInt(), it[1].toInt()) })
    }
}
