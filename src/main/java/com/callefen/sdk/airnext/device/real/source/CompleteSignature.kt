/*
 * Exposes a sign-action response as two 32-byte arrays, named one and two.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.ble.internal.utils.ByteMappedObject

/**
 * Sign action responses.
 */
class CompleteSignature(data: ByteArray) : ByteMappedObject(data), ResponseEvent {
    val one by byteArray(32)
    val two by byteArray(32)
}
