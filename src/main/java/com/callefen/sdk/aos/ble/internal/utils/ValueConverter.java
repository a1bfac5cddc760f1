package com.callefen.sdk.aos.ble.internal.utils;

/**
 * Converter between bytes and values.
 */
public class ValueConverter {
	/**
	 * Uint8.
	 */
	public static final int FORMAT_UINT8 = 0x11;
	/**
	 * Sint8.
	 */
	public static final int FORMAT_SINT8 = 0x21;

	/**
	 * Uint16.
	 */
	public static final int FORMAT_UINT16 = 0x12;
	/**
	 * Sint16.
	 */
	public static final int FORMAT_SINT16 = 0x22;

	/**
	 * Uint24.
	 */
	public static final int FORMAT_UINT24 = 0x13;

	/**
	 * Uint32.
	 */
	public static final int FORMAT_UINT32 = 0x14;
	/**
	 * Sint32.
	 */
	public static final int FORMAT_SINT32 = 0x24;

	/**
	 * SFLOAT
	 */
	public static final int FORMAT_SFLOAT = 0x32;

	/**
	 * FLOAT
	 */
	public static final int FORMAT_FLOAT = 0x34;

	private ValueConverter() {
		throw new AssertionError();
	}

	/**
	 * Masks off sign extension, so byte -1 (0xFF) becomes 255.
	 */
	private static int unsignedByteToInt(byte b) {
		return b & 0xFF;
	}

	/**
	 * Reads the low size bits as two's complement. With size 12, 0xFFF gives -(2048 - 2047) = -1
	 * and 0x800 gives -2048. With size 32 the int arithmetic wraps and still yields the
	 * two's-complement value, so 0xFFFFFFFF gives -1.
	 */
	private static int unsignedToSigned(int unsigned, int size) {
		int signed;

		if ((unsigned & (1 << size - 1)) != 0) {
			signed = -1 * ((1 << size - 1) - (unsigned & ((1 << size - 1) - 1)));
		} else {
			signed = unsigned;
		}

		return signed;
	}

	/**
	 * Inverse of unsignedToSigned for negative input: -1 with size 8 gives 128 + 127 = 255.
	 * Non-negative values pass through unchanged.
	 */
	private static int intToSignedBits(int i, int size) {

		if (i < 0) {
			i = (1 << size - 1) + (i & ((1 << size - 1) - 1));
		}

		return i;
	}

	/**
	 * Little-endian: b0 is the least significant byte.
	 */
	private static int unsignedBytesToInt(byte b0, byte b1) {
		return (unsignedByteToInt(b0) + (unsignedByteToInt(b1) << 8));
	}

	private static int unsignedBytesToInt(byte b0, byte b1, byte b2) {
		return (unsignedByteToInt(b0) + (unsignedByteToInt(b1) << 8) + (unsignedByteToInt(b2) << 16));
	}

	private static int unsignedBytesToInt(byte b0, byte b1, byte b2, byte b3) {
		return (unsignedByteToInt(b0) + (unsignedByteToInt(b1) << 8) + (unsignedByteToInt(b2) << 16)
				+ (unsignedByteToInt(b3) << 24));
	}

	/**
	 * 12-bit signed mantissa from b0 and the low nibble of b1, with a 4-bit signed base-10
	 * exponent from the high nibble. Bytes 0x72, 0xF0 give 114 * 10^-1 = 11.4.
	 */
	private static float bytesToFloat(byte b0, byte b1) {
		return (float) (unsignedToSigned(unsignedByteToInt(b0) + ((unsignedByteToInt(b1) & 0x0F) << 8), 12)
				* Math.pow(10, unsignedToSigned(unsignedByteToInt(b1) >> 4, 4)));
	}

	/**
	 * 24-bit signed mantissa from b0..b2. b3 is a signed Java byte and is used directly as the
	 * exponent. Bytes 0x0A, 0x00, 0x00, 0xFE give 10 * 10^-2 = 0.1.
	 */
	private static float bytesToFloat(byte b0, byte b1, byte b2, byte b3) {
		return (float) (unsignedToSigned(
				unsignedByteToInt(b0) + (unsignedByteToInt(b1) << 8) + (unsignedByteToInt(b2) << 16), 24)
				* Math.pow(10, b3));
	}

	/**
	 * The low nibble of each format constant is its byte length: FORMAT_UINT16 (0x12) gives 2 and
	 * FORMAT_FLOAT (0x34) gives 4.
	 */
	private static int getTypeLen(int formatType) {
		return formatType & 0xF;
	}

	/**
	 * Returns an integer value of format from the data starting.
	 * 
	 * @param value  value.
	 * @param format value format.
	 * @param offset offset for start.
	 * @return a value starting at offset using formatType to interpret data.
	 * @throws IllegalArgumentException in case of wrong offset or format.
	 */
	public static int getIntValue(byte[] value, int format, int offset) {
		// Only the upper bound is checked, so offset must be non-negative.
		if (getTypeLen(format) + offset > value.length) {
			throw new IllegalArgumentException("Offset must not exceed the size of value.");
		}

		int lowerByte, upperByte;

		switch (format) {

		case FORMAT_UINT8:
			lowerByte = unsignedByteToInt(value[offset]);
			return lowerByte;

		case FORMAT_UINT16:
			lowerByte = unsignedByteToInt(value[offset]);
			upperByte = unsignedByteToInt(value[offset + 1]);
			return (upperByte << 8) + lowerByte;

		case FORMAT_UINT24:
			return unsignedBytesToInt(value[offset], value[offset + 1], value[offset + 2]);

		// The result is an int, so values of 2^31 and above come back negative.
		case FORMAT_UINT32:
			return unsignedBytesToInt(value[offset], value[offset + 1], value[offset + 2], value[offset + 3]);

		case FORMAT_SINT8:
			return unsignedToSigned(unsignedByteToInt(value[offset]), 8);

		case FORMAT_SINT16:
			return unsignedToSigned(unsignedBytesToInt(value[offset], value[offset + 1]), 16);

		case FORMAT_SINT32:
			return unsignedToSigned(
					unsignedBytesToInt(value[offset], value[offset + 1], value[offset + 2], value[offset + 3]), 32);

		default:
			throw new IllegalArgumentException("Unknown format.");
		}
	}

	/**
	 * Returns a float value of format from the data starting.
	 * 
	 * @param value  value.
	 * @param format value format.
	 * @param offset offset for start.
	 * @return a value starting at offset using formatType to interpret data.
	 * @throws IllegalArgumentException in case of wrong offset or format.
	 */
	public static float getFloatValue(byte[] value, int format, int offset) {
		if (getTypeLen(format) + offset > value.length) {
			throw new IllegalArgumentException("Offset must not exceed the size of value.");
		}

		byte lowerByte, upperByte1, upperByte2, upperByte3;

		switch (format) {
		case FORMAT_SFLOAT:

			lowerByte = value[offset];
			upperByte1 = value[offset + 1];
			return bytesToFloat(lowerByte, upperByte1);

		case FORMAT_FLOAT:
			lowerByte = value[offset];
			upperByte1 = value[offset + 1];
			upperByte2 = value[offset + 2];
			upperByte3 = value[offset + 3];
			return bytesToFloat(lowerByte, upperByte1, upperByte2, upperByte3);

		default:
			throw new IllegalArgumentException("Unknown format.");
		}
	}

	/**
	 * Returns a string value from the data starting.
	 * 
	 * @param value  value.
	 * @param offset offset for start.
	 * @return a string value starting at offset.
	 */
	public static String getStringValue(byte[] value, int offset) {
		if (value == null || offset > value.length) {
			return null;
		}

		// An offset equal to the length yields an empty string. Bytes are decoded with the
		// platform default charset.
		byte[] strBytes = new byte[value.length - offset];

		for (int i = 0; i != (value.length - offset); ++i) {
			strBytes[i] = value[offset + i];
		}

		return new String(strBytes);
	}

	/**
	 * Returns a value into byte array.
	 * 
	 * @param value  value.
	 * @param format value format.
	 * @return value into byte array.
	 */
	public static byte[] getValue(int value, int format) {
		// Formats not handled below, including FORMAT_UINT24, return a zero-filled array of the
		// format's length instead of throwing.
		byte[] resValue = new byte[0 + getTypeLen(format)];
		int i = 0;
		switch (format) {

		case FORMAT_UINT8:
			resValue[i] = (byte) (value & 0xFF);
			return resValue;

		case FORMAT_UINT16:
			resValue[i++] = (byte) (value & 0xFF);
			resValue[i] = (byte) ((value >> 8) & 0xFF);
			return resValue;

		case FORMAT_UINT32:
			resValue[i++] = (byte) (value & 0xFF);
			resValue[i++] = (byte) ((value >> 8) & 0xFF);
			resValue[i++] = (byte) ((value >> 16) & 0xFF);
			resValue[i] = (byte) ((value >> 24) & 0xFF);
			return resValue;

		case FORMAT_SINT8:
			value = intToSignedBits(value, 8);
			resValue[i] = (byte) (value & 0xFF);
			return resValue;

		case FORMAT_SINT16:
			value = intToSignedBits(value, 16);
			resValue[i++] = (byte) (value & 0xFF);
			resValue[i] = (byte) ((value >> 8) & 0xFF);
			return resValue;

		case FORMAT_SINT32:
			value = intToSignedBits(value, 32);
			resValue[i++] = (byte) (value & 0xFF);
			resValue[i++] = (byte) ((value >> 8) & 0xFF);
			resValue[i++] = (byte) ((value >> 16) & 0xFF);
			resValue[i] = (byte) ((value >> 24) & 0xFF);
			return resValue;

		default:
			return resValue;

		}
	}

}
