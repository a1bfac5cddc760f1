/*
 * Verifies SHA-256 ECDSA signatures that a device returns over a random challenge, choosing the
 * public key by firmware version string. The public validate picks a PEM key, parses it into an
 * ECPublicKey, rewrites the raw 64-byte r and s as DER, and runs a fresh verifier over the
 * message. The raw-key and curve helpers build a public key from coordinates instead of PEM.
 */
package com.callefen.sdk.aos.device.signing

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
import kotlin.jvm.JvmStatic
import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.util.io.pem.PemReader

object SigningUtility {

    private val defaultKey = """-----BEGIN PUBLIC KEY-----
                                  MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEvFuWulesX5sFCJWO6BvrajqWiz7P
                                  Sjx5Y9OfyiqPdTe5Xi+xsxMcH6zbhFjpIqOp6a72995EoJdeEB8JhVWuOA==
                                  -----END PUBLIC KEY-----
    """.trimMargin()

    private val publicPemKey130 = """-----BEGIN PUBLIC KEY-----
                                  MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEvFuWulesX5sFCJWO6BvrajqWiz7P
                                  Sjx5Y9OfyiqPdTe5Xi+xsxMcH6zbhFjpIqOp6a72995EoJdeEB8JhVWuOA==
                                  -----END PUBLIC KEY-----
    """.trimMargin()

    private val publicPemKey30_12 = """-----BEGIN PUBLIC KEY-----
                                  MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEMxmyqdtK33R7SeqyevRx64QHS2eM
                                  i+h44GgDTOnhfJdIKHiKu50WCo3aI+sUSJp5tCjeEoOBydkZR31KvqJkRQ==
                                  -----END PUBLIC KEY-----
    """.trimMargin()

    /**
     * Lookup is by exact string: "30.12" and "30.13" share one key, "1.30" and "1.32" another, and
     * any other version, e.g. "1.31", falls back to defaultKey.
     */
    private val keyMap = mapOf(
            "30.13" to publicPemKey30_12,
            "30.12" to publicPemKey30_12,
            "1.30" to publicPemKey130,
            "1.32" to publicPemKey130,
    )

    @JvmStatic
    fun getSecureMessage(): ByteArray {
        val fwMessage = ByteArray(16)
        val sr = SecureRandom()
        sr.nextBytes(fwMessage)

        return fwMessage
    }

    /**
     * Parses the PEM key again on every call and uses a new Signature instance, so no verifier
     * state carries between calls.
     */
    fun validate(firmwareSignature: ByteArray, messageBytes: ByteArray, firmwareVersion: String): Boolean {
        val publicKey = keyMap[firmwareVersion] ?: defaultKey
        val sigAlg = Signature.getInstance("SHA256withECDSA")

        // convert the pem string to key
        val pubKeyPEM = pemStringToPublicKey(publicKey)

        // extract r and s
        val derSignature = derEncodeRaw(firmwareSignature)

        // validate
        return validate(sigAlg, pubKeyPEM, derSignature, messageBytes)
    }

    /**
     * Bytes 0..31 are r and 32..63 are s, each read as an unsigned big-endian number; input under
     * 64 bytes makes slice throw and extra bytes are ignored. The verifier needs a DER SEQUENCE of
     * two INTEGERs, where a value whose top bit is set, e.g. r starting 0x80, gets a leading zero
     * byte to stay positive.
     */
    private fun derEncodeRaw(input: ByteArray): ByteArray {

        val R = input.slice(0..31).toByteArray()
        val S = input.slice(32..63).toByteArray()

        // convert to der
        val reEncodedSignature = DERSequence(
            arrayOf(
                ASN1Integer(ASN1Integer(BigInteger(1, R)).positiveValue),
                ASN1Integer(ASN1Integer(BigInteger(1, S)).positiveValue)
            )
        ).getEncoded("DER")
        return reEncodedSignature
    }

    private fun pemStringToPrivateKey(privatePemKey: String): ECPrivateKey {
        val pemReader = PemReader(StringReader(privatePemKey))
        val content = pemReader.readPemObject().content
        val keySpec = PKCS8EncodedKeySpec(content)

        val keyFactory = KeyFactory.getInstance("EC")

        return (keyFactory.generatePrivate(keySpec)) as ECPrivateKey
    }

    /**
     * Expects an X.509 SubjectPublicKeyInfo block; the cast holds because the EC factory returns
     * EC keys.
     */
    private fun pemStringToPublicKey(publicPemKey: String): ECPublicKey {
        // the keys above keep their source indentation (trimMargin finds no margin), which PemReader rejects
        val pemReader = PemReader(StringReader(publicPemKey.lines().joinToString("\n") { it.trim() }))
        val content = pemReader.readPemObject().content
        val keySpec = X509EncodedKeySpec(content)

        val keyFactory = KeyFactory.getInstance("EC")

        return (keyFactory.generatePublic(keySpec)) as ECPublicKey
    }

    /**
     * initVerify must come before update; verify then hashes the message with SHA-256 and checks
     * the DER signature against the key.
     */
    private fun validate(verifier: Signature, key: ECPublicKey, signature: ByteArray, message: ByteArray): Boolean {
        verifier.initVerify(key)
        verifier.update(message)

        return verifier.verify(signature)
    }

    /**
     * BigInteger(1, …) reads big-endian, so reversing each half turns little-endian coordinates
     * into the right values; e.g. 64 raw bytes give x from bytes 0..31 and y from 32..63, and with
     * an odd size y gets the extra byte.
     */
    fun rawToEncodedECPublicKey(curveName: String?,
                                rawBytes: ByteArray): ECPublicKey {

        val kf = KeyFactory.getInstance("EC")

        // the first half holds x, the second half y, each in reversed byte order
        val x = rawBytes.copyOfRange(0, (rawBytes.size / 2)).reversedArray()
        val y = rawBytes.copyOfRange((rawBytes.size / 2), rawBytes.size).reversedArray()

        val keySpec: ECPublicKeySpec = ECPublicKeySpec(
            ECPoint(BigInteger(1, x), BigInteger(1, y)),
            ecParameterSpecForCurve(curveName)                    // e.g. "prime256v1"
        )

        return (kf.generatePublic(keySpec)) as ECPublicKey
    }

    /**
     * Asks the platform EC provider for the named curve's domain parameters; an unrecognised name
     * makes init throw.
     */
    fun ecParameterSpecForCurve(curveName: String?): ECParameterSpec {
        val params = AlgorithmParameters.getInstance("EC")
        params.init(ECGenParameterSpec(curveName))
        return params.getParameterSpec(ECParameterSpec::class.java)
    }
}
