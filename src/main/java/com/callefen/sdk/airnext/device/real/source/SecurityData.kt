package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.ble.internal.utils.ByteMappedObject

/**
 * Data object containing the values required to generate the security password specific to each device.
 */
internal class SecurityData(data: ByteArray) : ByteMappedObject(data) {

    var macAddress: ByteArray by byteArray(6)
    var deviceHardwareVersion: Int by bytesAsInt(1)
    var firmwareLsb: Int by bytesAsInt(1)
    var firmwareMsb: Int by bytesAsInt(1)
    var firmwareRc: Int by bytesAsInt(1)
    var deviceStatus: Int by bytesAsInt(1)
    var deviceError: Int by bytesAsInt(1)
    var constant: Int by bytesAsInt(4, false)
    var password: Int by bytesAsInt(4)

    init {
        constant = 0x12345678
    }

    /**
     * Password enciphered with the first four words of the mapped data as key.
     */
    val passwordForDevice get(): Int {
        val buffer = IntView(data)
        val key = intArrayOf(buffer[0], buffer[1], buffer[2], buffer[3])
        return encipherData(password, key)
    }


    // XTEA-style cipher (13 rounds) applied to the password, second word starting at zero
    private fun encipherData(data: Int, key: IntArray): Int {
        var y = data
        var z = 0
        var sum = 0
        val delta = 0x9e3779b9.toInt()
        for (round in 0 until 13) {
            // Wrapping sum is wanted
            y += (((z shl 4) xor (z ushr 5)) + z) xor (key[sum and 3] + sum)
            sum += delta
            z += (((y shl 4) xor (y ushr 5)) + y) xor (key[(sum ushr 11) and 3] + sum)
        }
        return y
    }

    companion object {
        fun VersionResponse.toSecurityData(): SecurityData =
            SecurityData(ByteArray(20)).apply {
                macAddress = this@toSecurityData.macAddress
                deviceHardwareVersion = this@toSecurityData.deviceHardwareVersion
                firmwareLsb = this@toSecurityData.minorVersion
                firmwareMsb = this@toSecurityData.majorVersion
                firmwareRc = this@toSecurityData.deviceVersionRc
                deviceStatus = this@toSecurityData.deviceStatus
                deviceError = this@toSecurityData.deviceErrors
                password = this@toSecurityData.passwordValue
            }
    }
}
