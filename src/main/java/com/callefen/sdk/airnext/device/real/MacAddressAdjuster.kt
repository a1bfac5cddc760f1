/*
 * Shifts a colon-separated hex MAC address by an integer amount, so 00:00:00:00:00:FF offset by 1
 * gives 00:00:00:00:01:00.
 */
package com.callefen.sdk.airnext.device.real

import java.util.Locale

object MacAddressAdjuster {
    fun offset(address: String, by: Int = 1): String {
        return toMacAddress(macAddressToLong(address) + by)
    }

    private fun toMacAddress(value: Long): String =
            String.format(Locale.US, "%012X", value).chunked(2).joinToString(":")

    private fun macAddressToLong(address: String): Long {
        return address.replace(":", "").toLong(16)
    }
}
