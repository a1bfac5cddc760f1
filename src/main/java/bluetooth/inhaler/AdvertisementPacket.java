/*
 * Splits a raw BLE advertisement into length-prefixed records, then reads the seventh record as a
 * text payload or a new-data flag. getPayloadString and isNewData each reparse the whole array and
 * index record 6, so both need at least seven records.
 */
package bluetooth.inhaler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdvertisementPacket
{
	public byte [] data;
	public int type;
	public int code;

	public AdvertisementPacket(int type, int code, byte[] data)
	{
		this.type = type;
		this.code = code;
		this.data = data;
	}

	public static List<AdvertisementPacket> parsePackets(byte[] rawAdvertisement)
	{
		List <AdvertisementPacket> packets = new ArrayList<>();

		int i = 0;

		while (i < rawAdvertisement.length)
		{
			// Each record is a length byte L, a type byte, then L-1 data bytes. For 03 09 41 42
			// this gives type 9 and data 41 42, and i ends at 4. A length byte of 0x80 or more
			// reads as negative, and copyOfRange then throws.
			int length = rawAdvertisement[i++];
			// found padding, stop
			if (length == 0 || i >= rawAdvertisement.length)
			{
				break;
			}

			byte type = rawAdvertisement[i++];

			// zero type byte, stop
			if (type == 0)
			{
				break;
			}

			byte data[] = Arrays.copyOfRange(rawAdvertisement, i, i+(length - 1));
			i += length - 1;
			// The length goes into the type field and the AD type byte into code, which is what
			// matchesCode compares.
			packets.add(new AdvertisementPacket(length, type, data));
		}

		return packets;
	}

	public static String getPayloadString(byte[] rawData)
	{
		List<AdvertisementPacket> packets = parsePackets(rawData);
		final int PAYLOAD_PACKET = 6;
		byte[] payload = packets.get(PAYLOAD_PACKET).data;
		if (payload.length > 0)
		{
			return new String(payload);
		}

		return "";
	}

	public boolean matchesCode(int code)
	{
		return code == this.code;
	}

	public static boolean isNewData(byte[] rawData)
	{
		List<AdvertisementPacket> packets = parsePackets(rawData);
		final int PAYLOAD_PACKET = 6;
		byte[] payload = packets.get(PAYLOAD_PACKET).data;
		// last byte contains information if beacon contained new data
		return payload[payload.length - 1] == (byte)0x01;
	}

}
