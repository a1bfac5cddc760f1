/*
 * Wraps a raw byte array in a plain class with no added behaviour.
 */
package com.callefen.sdk.airnext.device.data

/**
 * This is not a data class, so equality is by identity. The array is held by reference, so changes
 * the caller makes to it later show through.
 */
class ByteData(
    val bytes: ByteArray
)
