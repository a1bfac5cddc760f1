/*
 * Classifies a raw packet by its byte at index 1 and reads a flag from its last byte.
 */
package bluetooth.inhaler;

public class PacketTypes
{
	public static int TYPE_OFFSET = 1;

	public static int PAIRING_TYPE = 2;
	public static int DATA_TYPE = 1;

	public static int OTHER_TYPE = 0;

	public static int getType(byte[] bytes)
	{
		// getType, isPairingType and isPairingOrOther need a non-null array of at least two bytes.
		return bytes[TYPE_OFFSET];
	}

	public static boolean hasTrailingFlag(byte[] bytes)
	{
		if (bytes == null)
		{
			return false;
		}

		// Bytes are signed, so only last-byte values 0x01 to 0x7F count as a flag; 0x80 and above
		// read as negative.
		return bytes[bytes.length -1] > 0;
	}

	public static boolean isPairingType(byte[] bytes)
	{
		return bytes[TYPE_OFFSET] == PAIRING_TYPE;
	}

	public static boolean isDataOrOther(byte[] bytes)
	{
		if (bytes == null)
		{
			return false;
		}

		return bytes[TYPE_OFFSET] == DATA_TYPE || bytes[TYPE_OFFSET] == OTHER_TYPE;
	}

	public static boolean isPairingOrOther(byte[] bytes)
	{
		return bytes[TYPE_OFFSET] == PAIRING_TYPE || bytes[TYPE_OFFSET] == OTHER_TYPE;
	}
}
