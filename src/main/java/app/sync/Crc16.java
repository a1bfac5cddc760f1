/*
 * Checks the integrity of a frame whose last two bytes carry a big-endian CRC-16: crc16Ccitt
 * computes the checksum over everything before those bytes, readTrailingCrc reads the sent value,
 * and checkCrc compares the two and logs both.
 */
package app.sync;

import com.ixrovik.smartchat.logging.ApplicationLogManager;

public class Crc16 {
    public static final String TAG = "c";

    /**
     * Big-endian: trailing bytes 0x12, 0x34 give 0x1234 = 4660; arrays shorter than two bytes
     * throw.
     */
    public static int readTrailingCrc(byte[] bytes) {
        return ((bytes[bytes.length - 2] & 0xff) << 8) + (bytes[bytes.length - 1] & 0xff);
    }

    public static int crc16Ccitt(byte[] bytes) {
        int crc = 0xffff;
        int polynomial = 0x1021;

        for (byte b : bytes) {
            for (int i = 0; i < 8; i++) {
                // Input bits are taken most significant first; bit 15 of the register XOR the
                // input bit decides whether the polynomial is applied after the shift.
                boolean bit = ((b >> (8 - i - 1)) & 1) == 1;
                boolean c15 = ((crc >> 15) & 1) == 1;
                crc <<= 1;
                if (c15 ^ bit) crc ^= polynomial;
            }
        }
        // The shifts leave bits above bit 15 in the int, so they are cleared here; an empty input
        // returns the initial 0xFFFF.
        crc &= 0xffff;
        return crc;
    }

    public static boolean checkCrc(byte[] bytes) {
        byte[] strippedCRC = new byte[bytes.length - 2];
        System.arraycopy(bytes, 0, strippedCRC, 0, strippedCRC.length);
        int crcCalculated = crc16Ccitt(strippedCRC);
        int crcReceived = readTrailingCrc(bytes);
        ApplicationLogManager.info("crcCalculated: " + crcCalculated + ", crcReceived: " + crcReceived);
        return crcCalculated == crcReceived;
    }
}
