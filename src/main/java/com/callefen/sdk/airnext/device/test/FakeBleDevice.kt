/*
 * Simulates an AirNext device in memory so device logic can run against scripted BLE traffic. Fake
 * servers group fake characteristics under service UUIDs, and getService hands them to the logic
 * passed to connect. The logic registers callbacks through setNotificationCallback, which stores
 * them on the characteristics. Writes to the mode or ATS command characteristic then push firmware
 * states, raw samples, results or ATS responses into those stored callbacks. Callbacks must be
 * registered before the matching write, because every emission goes through a nullable receiver
 * and is dropped while none is set.
 */
package com.callefen.sdk.airnext.device.test

import com.callefen.sdk.airnext.device.data.BatteryLevelEvent
import com.callefen.sdk.airnext.device.data.ByteData
import com.callefen.sdk.airnext.device.data.ProcessedDataEvent
import com.callefen.sdk.airnext.device.real.BaseDeviceLogic
import com.callefen.sdk.airnext.device.real.BleCharacteristic
import com.callefen.sdk.airnext.device.real.BleDevice
import com.callefen.sdk.airnext.device.real.BleIo
import com.callefen.sdk.airnext.device.real.BleService
import com.callefen.sdk.airnext.device.real.BleServiceFinder
import com.callefen.sdk.airnext.device.real.Mode
import com.callefen.sdk.airnext.device.real.source.AIRNEXT_SERVICE_UUID
import com.callefen.sdk.airnext.device.real.source.AirNextMode
import com.callefen.sdk.airnext.device.real.source.PartialSignature
import com.callefen.sdk.ble.internal.utils.ByteMappedObject
import com.callefen.sdk.airnext.device.real.source.ByteDataReceived
import com.callefen.sdk.airnext.device.real.source.DataSent
import com.callefen.sdk.ble.device.DeviceListener
import com.callefen.sdk.ble.device.FirmwareUpdateListener

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Simulated AirNext device.
 * The simulated device has fake BLE components
 * (internally simulating the logic that is normally executed by the device)
 * and implements the [BleDevice] interface.
 *
 * This simulated device can be used to test
 * other components of the application in a repeatable way,
 * without a real physical AirNext device.
 */
class FakeBleDevice(
    override val address: String = "FA:8E:FA:8E:00:00"
) : BleServiceFinder,
    BleIo,
    BleDevice {

    /**
     * The scope has its own Job, so finish can cancel every running scripted sequence at once.
     * Coroutines launched on it after that are cancelled before they run.
     */
    private val outputScope = CoroutineScope(Dispatchers.IO + Job())

    private val batteryLevel = FakeBatteryLevel()
    private val firmwareState = FakeFirmwareState()
    private val firmwareVersion = FakeFirmwareVersion()
    private val modeSetter = FakeMode()
    private val fakeRawData = FakeRawData()
    private val fakeProcessedData = FakeProcessedData()
    /**
     * Only this group is listed in servers, so getService can reach these sub-servers only through
     * the group's own service UUID.
     */
    private val multiServer = FakeGroupBleServer(
        serviceUuid = UUID.fromString("0000ABCD-0000-1000-8000-00805F9B34FB"),
        subServers = listOf(
            firmwareState,
            firmwareVersion,
            modeSetter,
            fakeRawData,
            fakeProcessedData,
        ),
    )
    // The ATS 2019 service: commands in, responses, status, data and results out.
    private fun atsServer(id: String) = FakeSingleBleServer<ByteMappedObject>(
        UUID.fromString("0000$id-0000-1000-8000-00805F9B34FB"), AIRNEXT_SERVICE_UUID
    )
    private val atsCommand = atsServer("3001")
    private val atsResponse = atsServer("3002")
    private val atsStatus = atsServer("3003")
    private val atsData = atsServer("3004")
    private val atsResult = atsServer("3005")
    private val atsTemperature = atsServer("2A6E")
    private val atsService = FakeGroupBleServer(
        serviceUuid = AIRNEXT_SERVICE_UUID,
        subServers = listOf(atsCommand, atsResponse, atsStatus, atsData, atsResult, atsTemperature),
    )
    /**
     * getService searches only these three entries, in this order, matching each one on its
     * serviceUuid.
     */
    private val servers: List<FakeSingleBleServer<*>> = listOf(
        batteryLevel, multiServer, atsService
    )

    override val name = "Fake Software AirNext Device (1.29)"
    override val isDeviceBonded = true
    override var state: Mode = Mode.DISCONNECTED
        private set

    /**
     * The state changes to READY only after start returns, so code running inside start still sees
     * DISCONNECTED.
     */
    override fun connect(deviceLogic: BaseDeviceLogic) {
        deviceLogic.initialize(this, this)
        deviceLogic.start()
        state = Mode.READY
    }

    override fun finish() {
        outputScope.cancel("Software BLE device \"shut down\"")
        state = Mode.DISCONNECTED
    }

    /**
     * An unknown UUID gives null rather than an error.
     */
    override fun getService(key: UUID): BleService? {
        return servers.firstOrNull { it.serviceUuid == key }
    }

    /**
     * The callback runs synchronously and always reports that the bond exists.
     */
    override fun ensureBond(onCreated: (Boolean) -> Unit) {
        onCreated(true)
    }

    override fun clearBond() {
        // Nothing to do for the fake device
    }

    override fun enableNotifications(bleCharacteristic: BleCharacteristic) {
        // Nothing to do for the fake device
    }

    override fun disableNotifications(bleCharacteristic: BleCharacteristic) {
        // Nothing to do for the fake device
    }

    override fun setNotificationCallback(
        bleCharacteristic: BleCharacteristic, callback: ByteDataReceived
    ) {
        // Only fake characteristics can hold a callback, and any other type is silently ignored. A
        // second call for the same characteristic replaces the earlier callback.
        when (bleCharacteristic) {
            is FakeBleCharacteristic<*> ->
                bleCharacteristic.dataReceiver = callback
        }
    }

    override fun readCharacteristic(
        bleCharacteristic: BleCharacteristic, callback: ByteDataReceived
    ) {
        // Fixed-data characteristics, the battery level (100 %) and the temperature (22.00 °C)
        // answer. For any other characteristic the callback is never called.
        when (bleCharacteristic) {
            is FakeBleCharacterWithFixedData<*> ->
                callback.onDataReceived(ByteData(bleCharacteristic.defaultValue.data))
            // The fixed-data branch is checked first, so it wins if a characteristic also matches
            // one of the branches below.
            batteryLevel.characteristic -> callback.onDataReceived(ByteData(byteArrayOf(100)))
            // The bytes are little-endian, so 0x98, 0x08 gives 0x0898 = 2200, which is read in
            // hundredths as 22.00.
            atsTemperature.characteristic -> callback.onDataReceived(ByteData(byteArrayOf(0x98.toByte(), 0x08)))
        }
    }

    override fun writeCharacteristic(
        bleCharacteristic: BleCharacteristic, opCode: ByteArray, callback: DataSent
    ) {
        // A mode write with an empty opCode, or with an unknown mode id, emits nothing. A write to
        // any other characteristic is also ignored, yet onDataSent still fires.
        when {
            bleCharacteristic == modeSetter.characteristic && opCode.isNotEmpty() ->
                when (opCode[0]) {
                    // Free blow sends a single packet synchronously. The bytes -56, 0 are 0xC8,
                    // 0x00, which is the sample 200 in little-endian order.
                    AirNextMode.MODE_FREE_BLOW.modeId -> fakeRawData.characteristic.dataReceiver?.onDataReceived(
                        ByteData(byteArrayOf(-56, 0))
                    )

                    AirNextMode.MODE_EXHALE.modeId -> generateFakeExhaleSteps()

                    AirNextMode.MODE_FULL_LOOP.modeId -> generateFakeFullLoopSteps()
                }

            bleCharacteristic == atsCommand.characteristic -> answerAtsCommand(opCode)
        }
        // This always runs after the dispatch. The exhale and full-loop sequences are only
        // launched by then, so the caller sees onDataSent before any of their data arrives.
        callback.onDataSent()
    }

    override fun startFirmwareChange(
        airNextRequiredFirmwareZip: Int,
        listener: FirmwareUpdateListener,
        deviceListener: DeviceListener?,
        startedWithCommand: Boolean
    ) {
        // Nothing to do for the fake device
    }

    /**
     * An empty command asks for the version (1.44), and header 3 a challenge to sign.
     */
    private fun answerAtsCommand(opCode: ByteArray) {
        // The receiver is read once. If it is null, every reply to this command is dropped.
        val response = atsResponse.characteristic.dataReceiver
        when {
            // Any non-empty command that is not an 18-byte header-3 request gets no reply.
            opCode.isEmpty() -> response?.onDataReceived(
                ByteData(byteArrayOf(1, 0, 0xFA.toByte(), 0x8E.toByte(), 0xFA.toByte(), 0x8E.toByte(), 0, 0, 10, 44, 1, 0, 0, 0, 1, 2, 3, 4))
            )
            // Header 3 asks for a signature of the 16 bytes after it. The fake holds no signing
            // key, so its four signature parts carry the challenge itself, which the check refuses.
            opCode.size == 18 && opCode[0] == 3.toByte() -> (0 until 4).forEach { part ->
                response?.onDataReceived(
                    ByteData(byteArrayOf(PartialSignature.COMMAND_ID.toByte(), part.toByte()) + opCode.copyOfRange(2, 18))
                )
            }
        }
    }

    /**
     * The input is tiled count times. For example, [0xC8, 0x00] with count 10 gives 20 bytes,
     * which is ten samples of 200. An empty input or a count of 0 gives an empty array without
     * reaching the modulo. A negative count throws when the array is allocated.
     */
    private fun repeat(byteArray: ByteArray, count: Int): ByteArray {
        val result = ByteArray(byteArray.size * count)
        for (i in result.indices) {
            result[i] = byteArray[i % byteArray.size]
        }
        return result
    }

    /**
     * Timeline: the exhale phase runs for about 4.5 s, followed by a 500 ms pause and then the
     * inhale phase ending in state 7. Next comes state 4, then a delay-free burst of 20 packets of
     * 200, one packet of ten 30000 samples, and 20 packets of -200. The results follow, then after
     * 400 ms the state returns to 1.
     */
    private fun generateFakeFullLoopSteps() {
        outputScope.launch {
            generateFakeExhaleData()
            delay(500)
            // This packet is built here but only sent after the exhale burst below.
            val fakeData: ByteArray = repeat(
                toLittleEndianBytes(30000.toShort()), count = 10
            )
            generateFakeInhaleData()
            firmwareState.characteristic.dataReceiver?.onDataReceived(
                ByteData(byteArrayOf(0x04))
            )
            val exhaleFakeData: ByteArray = repeat(toLittleEndianBytes(200.toShort()), count = 10)
            for (i in 0 until 200 / 10) {
                fakeRawData.characteristic.dataReceiver?.onDataReceived(
                    ByteData(exhaleFakeData)
                )
            }
            fakeRawData.characteristic.dataReceiver?.onDataReceived(
                ByteData(fakeData)
            )
            val inhaleFakeData: ByteArray = repeat(toLittleEndianBytes((-200).toShort()), count = 10)
            for (i in 0 until 200 / 10) {
                fakeRawData.characteristic.dataReceiver?.onDataReceived(
                    ByteData(inhaleFakeData)
                )
            }
            // The event starts from six zero bytes, and the three fields are then overwritten with
            // fixed values.
            fakeProcessedData.characteristic.send(ProcessedDataEvent(ByteArray(6)).apply {
                this.fev1Ml = 1000
                this.fvcMl = 2000
                this.pefMl = 2000
            })
            delay(400)
            firmwareState.characteristic.dataReceiver?.onDataReceived(
                ByteData(byteArrayOf(0x01))
            )
        }
    }

    /**
     * This is the same as the full loop without the inhale phase or the 30000 packet. After the
     * exhale phase and 100 ms come state 4, a delay-free burst of 20 packets of 200, the results,
     * and after 200 ms state 1 again.
     */
    private fun generateFakeExhaleSteps() {
        outputScope.launch {
            generateFakeExhaleData()
            delay(100)
            firmwareState.characteristic.dataReceiver?.onDataReceived(
                ByteData(byteArrayOf(0x04))
            )
            val processedFakeData: ByteArray = repeat(toLittleEndianBytes(200.toShort()), count = 10)
            for (i in 0 until 200 / 10) {
                fakeRawData.characteristic.dataReceiver?.onDataReceived(
                    ByteData(processedFakeData)
                )
            }
            fakeProcessedData.characteristic.send(ProcessedDataEvent(ByteArray(6)).apply {
                this.fev1Ml = 1000
                this.fvcMl = 2000
                this.pefMl = 2000
            })
            delay(200)
            firmwareState.characteristic.dataReceiver?.onDataReceived(
                ByteData(byteArrayOf(0x01))
            )
        }
    }

    private suspend fun generateFakeExhaleData() {
        // Firmware state 01
        firmwareState.characteristic.dataReceiver?.onDataReceived(
            ByteData(byteArrayOf(0x01))
        )

        // delay 500ms
        delay(500)
        // Firmware state 02
        firmwareState.characteristic.dataReceiver?.onDataReceived(
            ByteData(byteArrayOf(0x02))
        )

        // Each packet carries ten samples, and 200 / 10 gives 20 packets, 200 ms apart, so this
        // phase takes about 4 s after the 500 ms state change.
        val fakeData: ByteArray = repeat(toLittleEndianBytes(200.toShort()), count = 10)
        for (i in 0 until 200 / 10) {
            fakeRawData.characteristic.dataReceiver?.onDataReceived(ByteData(fakeData))
            delay(200)
        }
    }

    private suspend fun generateFakeInhaleData() {
        // Firmware state 05
        firmwareState.characteristic.dataReceiver?.onDataReceived(
            ByteData(byteArrayOf(0x05))
        )

        // delay 500ms
        delay(500)
        // Firmware state 06
        firmwareState.characteristic.dataReceiver?.onDataReceived(
            ByteData(byteArrayOf(0x06))
        )

        // This mirrors the exhale phase with negative samples. It ends with an extra 100 ms pause
        // before state 7.
        val fakeData: ByteArray = repeat(toLittleEndianBytes((-200).toShort()), count = 10)
        for (i in 0 until 200 / 10) {
            fakeRawData.characteristic.dataReceiver?.onDataReceived(ByteData(fakeData))
            delay(200)
        }
        delay(100)
        // Firmware state 07
        firmwareState.characteristic.dataReceiver?.onDataReceived(
            ByteData(byteArrayOf(0x07))
        )
    }

    /**
     * Byte 0 holds the low byte and byte 1 the high byte, e.g. 200 gives [0xC8, 0x00], -200 gives
     * [0x38, 0xFF] and 30000 gives [0x30, 0x75].
     */
    private fun toLittleEndianBytes(shortValue: Short): ByteArray {
        val byteArray = ByteArray(2)
        byteArray[0] = (shortValue.toInt() and 0xFF).toByte()
        // The shift works on the sign-extended Int: -200 is 0xFFFFFF38, and shr 8 gives 0xFFFFFF,
        // which masking reduces to 0xFF. The mask keeps only one byte in each position.
        byteArray[1] = ((shortValue.toInt() shr 8) and 0xFF).toByte()
        return byteArray
    }
}
