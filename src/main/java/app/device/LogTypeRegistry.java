/*
 * Maps raw integer log codes to LogType values in two static tables and renders each table's keys
 * as a comma-separated string. Both tables are filled once when the class loads.
 */
package app.device;

import com.garrira.model.LogType;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

public class LogTypeRegistry {


    /**
     * Keyed by fixed numeric codes. The code 64 maps to Medication2, which is also present in the
     * secondary table under its own value.
     */
    public static Dictionary<Integer, LogType> primaryLogTypes = new Hashtable<>();
    public static Dictionary<Integer, LogType> secondaryLogTypes = new Hashtable<>();

    static {
        primaryLogTypes.put(1, LogType.Medication);
        primaryLogTypes.put(8, LogType.InhalerRemoved);
        primaryLogTypes.put(64, LogType.Medication2);
        primaryLogTypes.put(259, LogType.RespimatInhalerInstalled);
        primaryLogTypes.put(262, LogType.RespimatInhalerRemoved);
        primaryLogTypes.put(264, LogType.InhalerInstalled);

        // Secondary entries are keyed by each LogType's own getValue(), so the key always matches
        // the type's value.
        secondaryLogTypes.put(LogType.Medication2.getValue(), LogType.Medication2);
        secondaryLogTypes.put(LogType.RespirationFlow.getValue(), LogType.RespirationFlow);
        secondaryLogTypes.put(LogType.RespirationTiming.getValue(), LogType.RespirationTiming);
        secondaryLogTypes.put(LogType.ShakeDetect.getValue(), LogType.ShakeDetect);
    }

    /**
     * Hashtable enumeration order is not insertion order, so the order of codes in the output is
     * not fixed.
     */
    public static String getPrimaryCodes() {
        StringBuilder builder = new StringBuilder();
        Enumeration<Integer> keys = primaryLogTypes.keys();
        while (keys.hasMoreElements()) {
            Integer key = keys.nextElement();
            builder.append(key).append(",");
        }
        // Drops the trailing comma. For example, keys 1 and 8 build "1,8," (or "8,1,"), which
        // trims to "1,8". If the public table were emptied, the length would be 0 and substring(0,
        // -1) would throw StringIndexOutOfBoundsException.
        return builder.toString().substring(0, builder.length() - 1);
    }
    public static String getSecondaryCodes() {
        StringBuilder builder = new StringBuilder();
        Enumeration<Integer> keys = secondaryLogTypes.keys();
        while (keys.hasMoreElements()) {
            Integer key = keys.nextElement();
            builder.append(key).append(",");
        }
        // The same trailing-comma trim applies here, including the exception on an empty table.
        return builder.toString().substring(0, builder.length() - 1);
    }

}
