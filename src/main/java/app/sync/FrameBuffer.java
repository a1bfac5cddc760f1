/*
 * Growable byte accumulator that collects incoming chunks until a frame is complete, then hands
 * out either all stored bytes or just the payload between a one-byte start marker and a trailing
 * end marker plus two CRC bytes.
 */
package app.sync;

public class FrameBuffer {
    public int initialCapacity = 1024;
    public int growthPadding = 2046;
    public int size = 0;
    public byte[] data = new byte[1024];

    /**
     * Only the count is cleared; the array keeps its capacity and old bytes are overwritten by
     * later appends.
     */
    public void reset() {
        size = 0;
    }

    public byte[] getData() {  return data; }
    public int getSize() { return size; }


    public byte[] toByteArray() {
        byte[] buffer = new byte[size];
        System.arraycopy(data, 0, buffer, 0, size);
        return buffer;
    }

    public byte[] toPayload() {
        // Example: size 10 yields 6 bytes taken from indexes 1 to 6; a size below 4 throws.
        byte[] buffer = new byte[size - 4];  // 1 start byte + 1 end byte + 2 CRC bytes
        System.arraycopy(data,  1, buffer, 0, size - 4);  // start from 1 because start byte 0 is left
        return buffer;
    }

    public void append(byte[] newData) {
        if (newData == null) {
            return;
        }

        if (data.length < size + newData.length) {
            // Example: size 1000 plus 100 new bytes overflows 1024, so a 3146-byte array is made,
            // leaving room for later chunks.
            int newPacketSize = size + newData.length + growthPadding;
            byte[] newPacket = new byte[newPacketSize];
            System.arraycopy(data, 0, newPacket, 0, data.length);
            data = newPacket;
        }

        System.arraycopy(newData, 0, data, size, newData.length);
        size += newData.length;
    }
}
