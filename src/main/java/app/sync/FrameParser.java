/*
 * Reassembles frames that arrive in chunks: onBytesReceived resets the shared FrameBuffer when a
 * chunk begins with the 0xFE start byte, appends every chunk, then checkFrameComplete looks for
 * the 0xFF end marker three bytes from the end and verifies the CRC. A valid frame is published to
 * Observable subscribers as a String of its payload; a failed CRC clears the buffer and posts a
 * resend notification. waitingForStart links the calls: it is cleared when a frame starts and set
 * again after each valid frame or reset.
 */
package app.sync;

import com.ixrovik.smartchat.comms.SmartChatInterface;
import com.ixrovik.smartchat.comms.SmartChatNotification;

import java.util.Observable;

public class FrameParser extends Observable {
    public static String TAG = "e";

    /**
     * While false, further chunks starting with 0xFE do not reset the buffer.
     */
    public boolean waitingForStart = true;
    public FrameBuffer buffer = new FrameBuffer();

    public FrameParser() {
        waitingForStart = true;
    }

    public void onBytesReceived(byte[] packet) {
        try {
            String val = new String(packet, "UTF-8");
            com.ixrovik.smartchat.logging.ApplicationLogManager.debug("Received Data :" ,val);
        }catch (Exception e)
        {
            // logging only, decoding failures are ignored
        }
        // Only a chunk whose first byte is 0xFE starts a new frame; a 0xFE elsewhere in the chunk
        // does not.
        if (waitingForStart && containsByte(packet, (byte) 0xFE)) {
            if (packet[0] == (byte) 0xFE) {  // found the starting FE byte
                com.ixrovik.smartchat.logging.ApplicationLogManager.info("Starting byte is detected, clear the buffer.");
                reset();
                waitingForStart = false;
            }
        }

        // Chunks are appended even while no start byte has been seen.
        buffer.append(packet);

        if (checkFrameComplete()) {
                com.ixrovik.smartchat.logging.ApplicationLogManager.info("Ending and CRC bytes detected, return");
                notifyFrame();
        }
    }

    public void reset() {
        buffer.reset();
        waitingForStart = true;
    }

    public boolean checkFrameComplete() {
        // Fewer than three bytes cannot hold the end marker and its two CRC bytes.
        if (buffer.getSize() < 3) return false;

        // Get the raw frame buffer
        byte[] payload = buffer.getData();
        byte ending = payload[buffer.getSize() - 3];  // ending byte

        if (ending == (byte) 0xFF) {  // have received the ending 0xFF byte, ready to verify CRC
            if (verifyCrc()) {
                // The buffer keeps the finished frame until a chunk starting with 0xFE resets it.
                waitingForStart = true;
                return true;
            }
            else {
                com.ixrovik.smartchat.logging.ApplicationLogManager.debug("** CRC failed ***");
                reset();
                SmartChatInterface.getInstance().postNotification(SmartChatNotification.create(SmartChatNotification.NotificationType.COMMAND_RESEND));
                return false;
            }
        } else {

            return false;
        }
    }

    public byte[] getPayload() {
        return buffer.toPayload();
    }

    public final void notifyFrame() {
        // Observable ignores notifyObservers unless setChanged was called first; the payload bytes
        // are decoded with the platform default charset.
        setChanged();
        notifyObservers(new String(getPayload()));
    }

    public final boolean containsByte(byte[] data, byte beingLookedUp) {
        for (int i = 0; i < data.length; i++) {
            if (data[i] == beingLookedUp) {
                return true;
            }
        }
        return false;
    }

    public  boolean verifyCrc() {
        byte[] data = buffer.toByteArray();
        // The CRC covers every byte before the last two, including the start byte and the end
        // marker.
        byte[] strippedCRC = new byte[data.length - 2];
        System.arraycopy(data, 0, strippedCRC, 0, strippedCRC.length);
        int crcReceived = Crc16.readTrailingCrc(data);
        int crcCalculated = Crc16.crc16Ccitt(strippedCRC);

        com.ixrovik.smartchat.logging.ApplicationLogManager.info("crcCalculated: " + crcCalculated + ", crcReceived: " + crcReceived);

        return crcCalculated == crcReceived;
    }
}
