/*
 * Byte and hex conversion helpers plus symmetric encryption: sha256Hex hashes KEY_HEX, buildKey
 * turns the first 16 hex characters into a 16-byte AES key, and aesEncryptBase64 and
 * aesDecryptBase64 use that key with the provider's default AES mode and padding, exchanging
 * ciphertext as Base64 text.
 */
package util;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    public static final String KEY_HEX = "REPLACE_WITH_KEY_SEED";
    public static final String HEX_DIGITS = "0123456789ABCDEF";
    public static final String ALGORITHM = "AES";
    public static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();

    public static String toBracketedHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();

        sb.append('[');
        boolean firstItem = true;
        for (byte b : bytes) {
            if (!firstItem) {
                sb.append(", ");
            }
            // Uppercase pairs separated by commas: {0x0A, 0xFF} gives "[0A, FF]"; an empty array
            // gives "[]".
            sb.append(HEX_DIGITS.charAt((b & 0xF0) >> 4));
            sb.append(HEX_DIGITS.charAt((b & 0x0F)));
            firstItem = false;
        }
        sb.append(']');

        return sb.toString();
    }

    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking makes the byte unsigned before shifting; the same bytes give "0aff",
            // lowercase with no separators.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_CHARS[v >>> 4];
            hexChars[j * 2 + 1] = HEX_CHARS[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static int bytesToInt(byte[] bytes) {
        // Reads the first four bytes big-endian; fewer than four throw BufferUnderflowException.
        return ByteBuffer.wrap(bytes).getInt();
    }

    public static long bytesToLong(byte[] bytes) {
        // Needs at least eight bytes, read big-endian.
        return ByteBuffer.wrap(bytes).getLong();
    }

    public static void reverseInPlace(byte[] bytes) {
        // With an odd length the middle byte stays in place.
        int mid = bytes.length / 2;
        for (int i = 0; i < mid; i++) {
            byte b = bytes[i];
            int j = bytes.length - 1 - i;
            bytes[i] = bytes[j];
            bytes[j] = b;
        }
    }

    public static int unsignedByte(byte b) {
        return b & 0xFF;
    }

    public  static int twoBytesToInt(byte[] bytes) {
        // Zero-filling the top two bytes makes the result an unsigned big-endian 16-bit value:
        // {0x01, 0x02} gives 258 and {0xFF, 0xFF} gives 65535.
        byte[] two_bytes = new byte[4];
        two_bytes[0] = 0;
        two_bytes[1] = 0;
        two_bytes[2] = bytes[0];
        two_bytes[3] = bytes[1];
        return ByteBuffer.wrap(two_bytes).getInt();
    }

    public static String sha256Hex(String stringToHash) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // across platforms; the result is 64 lowercase hex characters.
            byte[] theBytes = md.digest(stringToHash.getBytes());
            return bytesToHex(theBytes);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String aesEncryptBase64(String valueToEncrypt) {
        try {
            Key key = buildKey();

            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encrypted = cipher.doFinal(valueToEncrypt.getBytes());
            // Base64.DEFAULT inserts line breaks into longer output; any failure is printed and
            // null is returned.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static public boolean startsWith(byte[] data, byte[] substring)
    {
        // An empty prefix always matches.
        if (data.length < substring.length) return false;

        for (int i = 0; i < substring.length; i++)
        {
            if (data[i] != substring[i]) return false;
        }

        return true;
    }

    /**
     * Unlike encryption, any failure here propagates to the caller.
     */
    public static String aesDecryptBase64(String valueToDecrypt) throws Exception {
        Key key = buildKey();

        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] decrypted = cipher.doFinal(Base64.decode(valueToDecrypt, Base64.DEFAULT));
        return new String(decrypted);
    }

    public static Key buildKey() throws Exception {
        String keyHex = sha256Hex(KEY_HEX);
        // Taking 16 hex characters as ASCII bytes yields a 16-byte key, so AES runs with a 128-bit
        // key.
        String keyString = keyHex.substring(0, 16);
        byte[] keyBytes = keyString.getBytes();
        return new SecretKeySpec(keyBytes, ALGORITHM);
    }
}
