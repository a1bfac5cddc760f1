/*
 * Collects a device signature that arrives in chunks and checks it against a random 16-byte
 * challenge. reset, which also runs on construction, draws a new challenge and clears the chunks;
 * received appends each chunk; once four have arrived, signingResult joins the first four and
 * verifies them for the given firmware version.
 */
package com.callefen.sdk.aos.device.signing

import com.callefen.sdk.aos.util.Util.toPrettyString
import timber.log.Timber

class FirmwareSigner() {

    private val data = mutableListOf<ByteArray>()
    var messageBytes: ByteArray = ByteArray(0)

    init {
        reset()
    }

    fun reset() {
        messageBytes = SigningUtility.getSecureMessage()
        data.clear()
    }

    fun received(byteArray: ByteArray) {
        data.add(byteArray)
    }

    fun signingFinished(): Boolean {
        return (data.size >= 4)
    }

    /**
     * Returns false until four chunks exist; the joined chunks must total at least 64 bytes, since
     * the signature is split at bytes 0..31 and 32..63.
     */
    fun signingResult(firmwareVersion: String): Boolean {
        if (!signingFinished()) return false

        // combine
        val signature = (data[0] + data[1] + data[2] + data[3])

        // validate
        Timber.d("validate for firmware $firmwareVersion")
        val result = SigningUtility.validate(signature, messageBytes, firmwareVersion)

        Timber.d("complete sig size ${signature.size}\n${signature.toPrettyString()}\nvalid=$result")
        Timber.d("message bytes: " + messageBytes.toPrettyString())

        return result
    }
}
