/*
 * Turns bytes 5 to 20 of an advertisement into a UUID string, or returns the all-zero UUID when
 * given fewer than 21 bytes.
 */
package bluetooth.inhaler;

import java.util.Arrays;

import util.CryptoUtils;

public class UuidFormatter
{
	public static String NIL_UUID = "00000000-0000-0000-0000-000000000000";

	public static String bytesToUuid(byte[] bytes)
	{
		if (bytes.length < 21)
		{
			return NIL_UUID;
		}

		bytes = Arrays.copyOfRange(bytes, 5, 21);

		StringBuilder sb = new StringBuilder();

		// Bytes are written last to first. Hyphens before indexes 11, 9, 7 and 5 give groups of 4,
		// 2, 2, 2 and 6 bytes, that is 8-4-4-4-12 hex digits.
		for (int i = bytes.length -1; i >= 0; i--)
		{
			if (i == bytes.length - 5)
			{
				sb.append('-');
			}
			if (i == bytes.length - 7)
			{
				sb.append('-');
			}
			if (i == bytes.length - 9)
			{
				sb.append('-');
			}
			if (i == bytes.length - 11)
			{
				sb.append('-');
			}
			int value = CryptoUtils.unsignedByte(bytes[i]);
			if (value <= 0x0F)
			{
				sb.append('0');
			}
			sb.append(Integer.toHexString(value));
		}

		return sb.toString();
	}
}
