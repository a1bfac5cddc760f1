/*
 * Builds and checks frames protected by a 16-bit CRC. buildFrame lays out 0xFE, the command bytes,
 * 0xFF and then the CRC of the command bytes, high byte first. computeCrc is CRC-16 with
 * polynomial 0x1021 and start value 0xFFFF, fed most significant bit first, which matches
 * CRC-16/CCITT-FALSE.
 */
package com.ixrovik.smartchat.simplechat;

public class CrcHelper {
    public static final String TAG = "CrcHelper";

    public static int extractCrc(byte[] readBuffer) {
        // Reads the last two bytes as a big-endian value; the & 0x00FF masks undo sign extension,
        // so 0x12 followed by 0xAB gives 0x12AB.
        return ((readBuffer[readBuffer.length - 2] & 0x00FF) << 8) + (readBuffer[readBuffer.length - 1] & 0x00FF);
    }

    public static int computeCrc(final byte[] buf) {
        boolean bit;
        boolean c15;
        int crc = 0xFFFF;
        int polynomial = 0x1021;
        for (byte b : buf) {
            for (int bitIndex = 0; bitIndex < 8; bitIndex++) {
                bit = ((b >> (7 - bitIndex) & 1) == 1);
                c15 = ((crc >> 15 & 1) == 1);
                // crc can grow past 16 bits inside the int, but each step tests only bit 15 and
                // the result is masked to 16 bits at the end.
                crc <<= 1;
                if (c15 ^ bit) crc ^= polynomial;
            }

        }
        return (crc &= 0xFFFF);
    }

    public static boolean verifyCrc(byte[] data) {
        // The CRC is computed over every byte except the last two. Input shorter than two bytes
        // throws.
        byte[] message = new byte[data.length - 2];
        System.arraycopy(data, 0, message, 0, message.length);
        int crc = CrcHelper.extractCrc(data);
        int expectedCrc = computeCrc(message);
        return crc == expectedCrc;

    }

    public static byte[] buildFrame(String commandText) {

        byte[] basicData = commandText.getBytes();

        // Four extra bytes hold the start marker, the end marker and the two CRC bytes, so "AB"
        // becomes FE 41 42 FF followed by the CRC high and low bytes.
        byte[] buffer = new byte[basicData.length + 4];
        buffer[0] = (byte) 0xFE;
        System.arraycopy(basicData, 0, buffer, 1, basicData.length);
        buffer[basicData.length + 1] = (byte) 0xFF;
        int crc = computeCrc(basicData);
        long unsignedCrc = ((long) crc);

        buffer[basicData.length + 2] = (byte) ((unsignedCrc >> 8) & 0xFF);
        buffer[basicData.length + 3] = (byte) ((unsignedCrc) & 0xFF);
        return buffer;
    }

}
