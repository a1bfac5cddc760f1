package com.callefen.sdk.aos.ble.internal.utils;

import java.util.Locale;

/**
 * Converts a MAC address ("AA:BB:CC:DD:EE:FF") to its 48-bit number and back, so an address can be
 * counted on (a device in DFU mode advertises at its address plus one).
 */
public class MacAddress {
    public static long macAddressToLong(String address) {
        return Long.parseLong(address.replace(":", ""), 16);
    }

    public static String longToMacAddress(long value) {
        String hex = String.format(Locale.US, "%012X", value);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 2) {
            if (i > 0) builder.append(':');
            builder.append(hex, i, i + 2);
        }
        return builder.toString();
    }
}
