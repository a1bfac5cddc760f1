/*
 * Tests advertising record bytes and numeric code strings against configurable type values,
 * reading a record's type from the byte at typeIndex.
 */
package util;

public class AdvertisingRecords {

  public static final String TAG = "AdvertisingRecordUtil";

  public static int expectedType = 2;
  public static int altType = 1;
  /**
   * Left unset, so it is 0; the unknown-type checks therefore match a type or code of 0.
   */
  public static int unknownType;
  public static int typeIndex = 1;

  public static boolean matchesExpectedType(String chan) {
    // Non-numeric or null input makes parseInt throw NumberFormatException.
    int chanInt = Integer.parseInt(chan);
    return (chanInt == expectedType);
  }

  public static int getRecordType(byte[] rec) {
    return rec[typeIndex];
  }

  public static boolean endsPositive(byte[] rec) {
    if (rec == null) return false;

    int recLast = rec.length - 1;

    // Bytes are signed, so 0x80 to 0xFF count as negative; an empty array throws.
    return (rec[recLast] > 0);
  }

  public static boolean isExpectedType(byte[] rec) {
    return (rec[typeIndex] == expectedType);
  }

  public static boolean isExpectedOrUnknown(byte[] rec) {
    return (rec[typeIndex] == expectedType) || (rec[typeIndex] == unknownType);
  }

  public static boolean isKnownCode(String chan) {
    if ((chan == null) || (chan.length() == 0)) {
        return false;
    }

    int chanInt = Integer.parseInt(chan);

    return (chanInt == altType) || (chanInt == unknownType);
  }

  public static String decodeTrimmed(byte[] rec) {
      if (rec == null) return null;

      // An empty array gives an empty string because the length is clamped at 0.
      return new String(rec, 0, Math.max(rec.length - 1, 0)); // drop the trailing byte
  }
}
