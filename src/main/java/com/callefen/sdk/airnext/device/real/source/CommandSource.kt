/*
 * Sends command byte arrays to the device through the AIRNEXT service characteristic 3001. It
 * reports writes that are never confirmed as WriteErrorMessage on the shared flow. Each public
 * command builds its bytes and passes them through write to performRealWrite. Configuration data
 * is first split into numbered packets. Until a characteristic is available, writes are added in
 * order to onInitQueue. The default handler is given the same flow and scope.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.airnext.device.Firmware
import com.callefen.sdk.ble.internal.utils.ByteMappedObject
import java.util.UUID
import java.util.concurrent.ScheduledFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class CommandSource(
        override val scope: CoroutineScope,
        val ackFlow: Flow<AckPacket>,
        override val flow: MutableSharedFlow<WriteErrorMessage> = defaultSharedFlow(),
        handler: Capability<WriteErrorMessage> = CommandHandler(flow, scope)
) : NotificationBleSource(AIRNEXT_SERVICE_UUID, UUID.fromString("00003001-0000-1000-8000-00805F9B34FB"), handler), Capability<WriteErrorMessage> {
  private var timeoutTask: ScheduledFuture<*>? = null

  override fun receive(data: ByteArray) {
  }

  private fun write(data: ByteArray) {
        performRealWrite(data)
  }

  /**
   * When connected, each write starts its own timeout. If the DataSent callback does not cancel it
   * within 3000 ms, an error is emitted.
   */
  private fun performRealWrite(command: ByteArray) {
    val c = characteristic
    if (c == null) {
      // Every write is queued in order, so all packets of a multi-packet write are sent.
      onInitQueue.add { write(command) }
    } else {
      val job = scope.launch {
        delay(MODE_CHANGE_TIMEOUT)
        flow.emit(WriteErrorMessage("Mode write timed out"))
      }
      val clearTimeoutCallback = object : DataSent {
        override fun onDataSent() {
          job.cancel()
        }
      }
      Firmware.logEvent("Sent: ${command.toPrettyString()}")
      device?.writeCharacteristic(c, command, clearTimeoutCallback)
    }
  }

  /**
   * Sends 0x04, 0x00 and then the mode id, truncated to one byte.
   */
  fun writeMode(mode: Ats2019Mode) = write(byteArrayOf(0x04, 0x0, mode.modeId.toByte()))

  fun writeReset() = write(byteArrayOf(0xC))

  fun requestFirmwareInfo() = write(byteArrayOf())

  fun signBytes(data: ByteArray) {
    val send = BytesToSign()
    send.key = data
    write(send.data)
  }

  /**
   * Configuration goes out as action 6. Empty data gives no packets and writes nothing.
   */
  fun writeConfiguration(configuration: DeviceParameters) = multiPacketWrite(6, configuration.data)

  fun unlockDevice(key: Int) {
    val data = DataWithKey()
    data.key = key
    write(data.data)
  }

  fun beginDfu() = write(byteArrayOf())

  private fun multiPacketWrite(actionId: Int, data: ByteArray) {
    for (packet in splitDataIntoPackets(actionId, data)) {
      write(packet)
    }
  }

  // Splits data into packets of at most 18 payload bytes, each behind a 2-byte header
  // holding the action id and a wrapping packet number.
  fun splitDataIntoPackets(actionId: Int, data: ByteArray): List<ByteArray> {
    val packets = ArrayList<ByteArray>()
    var offset = 0
    var packetNumber = 0
    // For 40 bytes, the payload lengths are 18, 18 and 4. This gives packets of 20, 20 and 6
    // bytes, numbered 0, 1 and 2.
    while (offset < data.size) {
      val length = minOf(data.size - offset, 18)
      val header = PacketHeader(ByteArray(length + 2))
      header.actionId = actionId
      header.packetNumber = packetNumber
      System.arraycopy(data, offset, header.data, 2, length)
      packets.add(header.data)
      offset += length
      packetNumber++
      packetNumber %= 256
    }
    return packets
  }

  /**
   * The layout is an 18-byte buffer with a 2-byte header fixed to 3, followed by a 16-byte key.
   */
  private class BytesToSign(data: ByteArray = ByteArray(18)) : ByteMappedObject(data) {
    var header by bytesAsInt(2)
    var key by byteArray(16)

    init {
      header = 3
    }
  }

  /**
   * The layout is a 6-byte buffer with a 2-byte header fixed to 2, followed by a 4-byte integer
   * key.
   */
  private class DataWithKey(data: ByteArray = ByteArray(6)) : ByteMappedObject(data) {
    var header by bytesAsInt(2)
    var key by bytesAsInt(4)

    init {
      header = 2
    }
  }

  companion object {
    private const val MODE_CHANGE_TIMEOUT = 3000L
  }
}
