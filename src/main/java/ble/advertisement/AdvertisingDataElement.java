/*
 * Base type for parsed advertising data entries, with static helpers that render ints as
 * fixed-width uppercase hex by picking 4-bit nibbles out of the value; subclasses build their
 * toString output from these helpers.
 */
package ble.advertisement;

abstract public class AdvertisingDataElement {

    public static String HEX_DIGITS = "0123456789ABCDEF";

    /**
     * Shifts right by index bits and keeps the low four, so nibbleAt(0xAB, 4) gives 'A' and
     * nibbleAt(0xAB, 0) gives 'B'.
     */
    public static char nibbleAt(int value, int index) {
        return HEX_DIGITS.charAt((value >> index) & 0x0f);
    }

    public static String toHex32(int i) {
        return 
                ""+ nibbleAt(i, 28)+nibbleAt(i, 24)+nibbleAt(i, 20)+nibbleAt(i, 16)+
                nibbleAt(i, 12)+nibbleAt(i, 8)+nibbleAt(i, 4)+nibbleAt(i, 0);
    }

    public static String toHex16(int i) {
        i &= 0xffff;
        return 
                ""+nibbleAt(i, 12)+nibbleAt(i, 8)+nibbleAt(i, 4)+nibbleAt(i, 0);
    }

    public static String toHex8(int i) {
        return
                ""+nibbleAt(i, 4)+nibbleAt(i, 0);
    }

    @Override
    abstract public String toString();

    /**
     * Emits 8-4-4-4-12 digits: timeLow, the high then low half of timeMidHigh, the high half of
     * timeHighClk, then its low half followed by all of clkBytes.
     */
    public static String formatUuid(int timeLow, int timeMidHigh, int timeHighClk, int clkBytes) {
        return 
            toHex32(timeLow)+ "-"+
            toHex16((timeMidHigh >> 16) & 0xffff) + "-"+
            toHex16((timeMidHigh) & 0xffff) + "-"+
            toHex16((timeHighClk >> 16) & 0xffff) + "-"+
            nibbleAt(timeHighClk, 12)+nibbleAt(timeHighClk, 8)+nibbleAt(timeHighClk, 4)+nibbleAt(timeHighClk, 0)+
            nibbleAt(clkBytes, 28)+nibbleAt(clkBytes, 24)+nibbleAt(clkBytes, 20)+nibbleAt(clkBytes, 16)+
            nibbleAt(clkBytes, 12)+nibbleAt(clkBytes, 8)+nibbleAt(clkBytes, 4)+nibbleAt(clkBytes, 0);
    }
}
