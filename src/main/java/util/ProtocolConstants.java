/*
 * Holds two mode name strings and a debug switch that always returns false.
 */
package util;

/**
 * Flags for protocol variants.
 */
public class ProtocolConstants {

    public static final String MODE_STANDARD = "STANDARD";
    public static final String MODE_ESI = "ESI";

    public static boolean isDebugMode() {
        return false ;
    }
}
