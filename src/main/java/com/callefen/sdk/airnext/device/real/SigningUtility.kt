/*
 * Verifies device signatures against a fixed EC public key stored as PEM text. It also builds EC
 * public keys from raw coordinates and produces random bytes. The public validate parses that PEM
 * on every call. It then turns the 64-byte raw signature from CompleteSignature into the DER form
 * that java.security.Signature expects for ECDSA, and checks it with SHA256withECDSA over the
 * message.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.real.source.CompleteSignature
import java.io.StringReader
import java.math.BigInteger
import java.security.AlgorithmParameters
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.Signature
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import org.bouncycastle.asn1.ASN1Encodable
import org.bouncycastle.asn1.ASN1Encoding
import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.util.io.pem.PemReader

object SigningUtility {
    /**
     * Its body lines carry leading spaces, so it only parses after pemStringToPublicKey trims each
     * line.
     */
    private const val publicPemKey =
        "-----BEGIN PUBLIC KEY-----\n" +
        "                                  MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEMxmyqdtK33R7SeqyevRx64QHS2eM\n" +
        "                                  i+h44GgDTOnhfJdIKHiKu50WCo3aI+sUSJp5tCjeEoOBydkZR31KvqJkRQ==\n" +
        "                                  -----END PUBLIC KEY-----"
    /**
     * Converts a raw 64-byte r||s signature into a DER-encoded ECDSA signature.
     */
    private fun derEncodeRaw(input: ByteArray): ByteArray {
        // Bytes 0..31 become r and bytes 32..63 become s, read as unsigned big-endian numbers;
        // input shorter than 64 bytes makes sliceArray throw, and bytes past index 63 are ignored.
        val r = input.sliceArray(0..31)
        val s = input.sliceArray(32..63)

        // DER integers gain a leading zero byte when their top bit is set, so the encoded length
        // varies with r and s.
        val sequence = DERSequence(
            arrayOf<ASN1Encodable>(
                ASN1Integer(ASN1Integer(BigInteger(1, r)).positiveValue),
                ASN1Integer(ASN1Integer(BigInteger(1, s)).positiveValue)
            )
        )

        return sequence.getEncoded(ASN1Encoding.DER)
    }

    /**
     * Reads the first PEM block and decodes its body as a PKCS#8 EC private key.
     */
    private fun pemStringToPrivateKey (privatePemKey: String): ECPrivateKey {
        val pemReader = PemReader(StringReader(privatePemKey))
        val pemObject = pemReader.readPemObject()
        val content = pemObject.content
        val privateKeySpec = PKCS8EncodedKeySpec(content)
        return KeyFactory.getInstance("EC").generatePrivate(privateKeySpec) as ECPrivateKey
    }

    private fun pemStringToPublicKey(publicPemKey: String): ECPublicKey {
        // the key above is indented inside its lines, which PemReader rejects
        val pemReader = PemReader(StringReader(publicPemKey.lines().joinToString("\n") { it.trim() }))
        val pemObject = pemReader.readPemObject()
        val content = pemObject.content
        // The PEM body is an X.509 SubjectPublicKeyInfo, hence X509EncodedKeySpec.
        val publicKeySpec = X509EncodedKeySpec(content)
        return KeyFactory.getInstance("EC").generatePublic(publicKeySpec) as ECPublicKey
    }

    private fun validate(
        signature: Signature, key: ECPublicKey, signatureBytes: ByteArray, message: ByteArray
    ): Boolean {
        // initVerify resets the Signature, so one instance can be reused for later checks.
        signature.initVerify(key)
        signature.update(message)
        return signature.verify(signatureBytes)
    }

    @Suppress("SameParameterValue")
    fun rawToEncodedECPublicKey(curveName: String?, rawBytes: ByteArray): ECPublicKey {

        val keyFactory = KeyFactory.getInstance("EC")
        // Each half is reversed before conversion, so the coordinates are read as little-endian:
        // for 64 bytes, X comes from bytes 31 down to 0 and Y from bytes 63 down to 32; with an
        // odd length, Y gets the extra byte.
        val w = java.security.spec.ECPoint(
            BigInteger(1, rawBytes.copyOfRange(0, rawBytes.size/2).reversedArray()),
            BigInteger(1, rawBytes.copyOfRange(rawBytes.size/2, rawBytes.size).reversedArray())
        )
        val pubKeySpec =
            ECPublicKeySpec(w, ecParameterSpecForCurve(curveName))

        return keyFactory.generatePublic(pubKeySpec) as ECPublicKey
    }

    /**
     * Resolves a curve name, such as secp256r1, into the parameters that ECPublicKeySpec needs.
     */
    fun ecParameterSpecForCurve(curveName: String?): ECParameterSpec {
        val parameters = AlgorithmParameters.getInstance("EC")
        parameters.init(ECGenParameterSpec(curveName))
        return parameters.getParameterSpec(ECParameterSpec::class.java)
    }

    fun validate(
        firmwareSignature: CompleteSignature, messageBytes: ByteArray,
    ): Boolean {
        // The algorithm hashes messageBytes with SHA-256 itself, so callers pass the raw message
        // rather than a digest.
        val signature = Signature.getInstance("SHA256withECDSA")

        val publicKey = pemStringToPublicKey(publicPemKey)

        val derEncodedSig = derEncodeRaw(firmwareSignature.data)

        return validate(signature, publicKey, derEncodedSig, messageBytes)
    }

    fun getSecureMessage(): ByteArray {
        val buffer = ByteArray(16)
        // A new SecureRandom fills 16 bytes on each call.
        SecureRandom().nextBytes(buffer)
        return buffer
    }

}
