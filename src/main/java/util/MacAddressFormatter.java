/*
 * Normalises device addresses to colon-separated form, either a single bare 12-character address
 * or a comma-separated list whose entries without colons are each converted.
 */
package util;

import java.util.ArrayList;
import java.util.List;

public class MacAddressFormatter {

    public static String SEPARATOR_COLON = ":";
    public static String LIST_SEPARATOR = ",";
    public static int ADDRESS_LENGTH = 12;  // length of an address without separating colons

    public static String formatAddresses(String addresses){
        // A comma at index 0 does not count as a list, and any other input, such as an address
        // already holding colons, is returned unchanged.
        if ((addresses.indexOf(SEPARATOR_COLON) < 0) && (addresses.length() == ADDRESS_LENGTH)) {
            return insertColons(addresses);
        }
        else if (addresses.indexOf(LIST_SEPARATOR)  > 0) {
            StringBuilder sb = new StringBuilder();
            String[] addressList = addresses.split(LIST_SEPARATOR);
            for (String addr :  addressList) {
                sb.append(addr.indexOf(SEPARATOR_COLON) < 0 ? insertColons(addr) : addr).append(LIST_SEPARATOR);
            }
            // Drops the separator added after the last entry.
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
        else {
            return addresses;
        }
    }

    public static String insertColons(String address) {
        StringBuilder sb = new StringBuilder();

        List<String> array = new ArrayList<>();
        String chars = "";
        String term = "";

        // Characters are paired: "001A2B3C4D5E" becomes "00:1A:2B:3C:4D:5E"; an odd trailing
        // character is dropped, so "ABC" gives "AB", and an empty string throws at deleteCharAt.
        for (int i = 0; i < address.length(); i++) {
            if ((i % 2) == 0){
                 chars = address.substring(i, i+1);
            } else {
                term = chars + address.substring(i, i+1);
                sb.append(term).append(":");
            }
        }
        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }
}
