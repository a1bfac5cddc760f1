/*
 * Checks the inhaler framing, where a reply is 0xFE, ASCII text, 0xFF and a big-endian
 * CRC-16/CCITT-FALSE of everything before the CRC. The tests build replies with the reply helper
 * and feed them to FrameParser in one or more chunks, collecting what its observers receive. They
 * also check the CRC against its standard check value, the layout of an outgoing command frame,
 * and that a daylight-saving command keeps ASCII digits under a non-ASCII-digit locale.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixrovik.smartchat.comms.SmartChatCommand;
import com.ixrovik.smartchat.comms.SmartChatInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class FrameParserTest {

    /** An inhaler reply: 0xFE, text, 0xFF, then the CRC of everything before it, high byte first. */
    private static byte[] reply(String text) {
        byte[] payload = text.getBytes(StandardCharsets.US_ASCII);
        // Four extra bytes: the two markers and two CRC bytes, so a 21-character text gives a
        // 25-byte frame.
        byte[] frame = new byte[payload.length + 4];
        frame[0] = (byte) 0xFE;
        System.arraycopy(payload, 0, frame, 1, payload.length);
        frame[payload.length + 1] = (byte) 0xFF;
        // The CRC covers the start marker, the text and the end marker, which is payload.length +
        // 2 bytes.
        int crc = Crc16.crc16Ccitt(Arrays.copyOf(frame, payload.length + 2));
        // The shift and the byte casts keep the low 16 bits, high byte first.
        frame[payload.length + 2] = (byte) (crc >> 8);
        frame[payload.length + 3] = (byte) crc;
        return frame;
    }

    @Test
    public void crcIsCcittFalse() {
        // 0x29B1 is the standard check value of CRC-16/CCITT-FALSE over the ASCII digits 1 to 9.
        assertEquals(0x29B1, Crc16.crc16Ccitt("123456789".getBytes(StandardCharsets.US_ASCII)));
    }

    @Test
    public void commandFrameCarriesCrcOfItsText() {
        byte[] frame = SmartChatCommand.getLogs(0, 10).toFramedBytes();
        byte[] text = "<REQ_LOGS>0,10</REQ_LOGS>".getBytes(StandardCharsets.US_ASCII);
        assertEquals((byte) 0xFE, frame[0]);
        // text.length + 1 is the index just after the text, where the end marker must sit.
        assertEquals((byte) 0xFF, frame[text.length + 1]);
        assertEquals(Crc16.crc16Ccitt(text), Crc16.readTrailingCrc(frame));
    }

    @Test
    public void reassemblesAReplySplitAcrossPackets() {
        FrameParser parser = new FrameParser();
        List<Object> frames = new ArrayList<>();
        parser.addObserver((o, arg) -> frames.add(arg));
        byte[] frame = reply("<ADV_CLRF></ADV_CLRF>");

        // Nine bytes are the start marker and the first 8 characters, so the parser must hold them
        // and emit nothing yet.
        parser.onBytesReceived(Arrays.copyOfRange(frame, 0, 9));
        assertEquals(0, frames.size());
        parser.onBytesReceived(Arrays.copyOfRange(frame, 9, frame.length));

        assertEquals(Arrays.asList("<ADV_CLRF></ADV_CLRF>"), frames);
    }

    @Test
    public void takesALongReplyArrivingInOnePacket() {
        FrameParser parser = new FrameParser();
        List<Object> frames = new ArrayList<>();
        parser.addObserver((o, arg) -> frames.add(arg));
        StringBuilder text = new StringBuilder("<REQ_LOGS>");
        // The text grows to 3000 characters before the closing tag, giving a 3015-byte frame in a
        // single chunk.
        while (text.length() < 3000) {
            text.append("0123456789");
        }
        text.append("</REQ_LOGS>");

        parser.onBytesReceived(reply(text.toString()));

        assertEquals(Arrays.asList(text.toString()), frames);
    }

    @Test
    public void dropsAReplyWithABadCrc() {
        // A fresh SmartChatInterface instance is installed for this test and cleared at its end,
        // so it does not leak into other tests.
        SmartChatInterface.instance = new SmartChatInterface();
        FrameParser parser = new FrameParser();
        List<Object> frames = new ArrayList<>();
        parser.addObserver((o, arg) -> frames.add(arg));
        byte[] frame = reply("<REQ__RTC>240101120000</REQ__RTC>");
        // Flipping the lowest bit of the CRC's low byte makes the trailer disagree with the
        // content; the parser must emit nothing and leave its buffer empty.
        frame[frame.length - 1] ^= 0x01;

        parser.onBytesReceived(frame);

        assertEquals(0, frames.size());
        assertEquals(0, parser.buffer.getSize());
        SmartChatInterface.instance = null;
    }

    @Test
    public void daylightSavingCommandKeepsAsciiDigitsInANativeDigitLocale() {
        Locale before = Locale.getDefault();
        // Arabic (Egypt) is a locale whose default digits are not ASCII, so this shows the command
        // text does not follow the default locale's digits.
        Locale.setDefault(new Locale("ar", "EG"));
        try {
            // UTC has no daylight saving, which gives an all-zero block.
            assertEquals("<SET_DSBLOCK>0000000000000000000000</SET_DSBLOCK>",
                    SmartChatCommand.setDaylightSaving(TimeZone.getTimeZone("UTC")).getCommandText());
        } finally {
            Locale.setDefault(before);
        }
    }
}
