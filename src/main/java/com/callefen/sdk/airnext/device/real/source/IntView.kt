/*
 * Reads four Int fields, each declared with bytesAsInt(4), through ByteMappedObject and offers
 * them as a read-only view indexed 0 to 3.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.ble.internal.utils.ByteMappedObject

class IntView(data: ByteArray) : ByteMappedObject(data) {
    private val one: Int by bytesAsInt(4)
    private val two: Int by bytesAsInt(4)
    private val three: Int by bytesAsInt(4)
    private val four: Int by bytesAsInt(4)

    /**
     * Index 0 gives one and 3 gives four. Any other index, such as 4 or -1, throws
     * IndexOutOfBoundsException.
     */
    operator fun get(index: Int): Int =
        when (index) {
            0 -> one
            1 -> two
            2 -> three
            3 -> four
            else -> throw IndexOutOfBoundsException("$index is not found in 0-3")
        }
}
