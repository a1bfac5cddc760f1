/*
 * Decides once per install whether the device may run background reconnection, by matching the
 * lowercased Build manufacturer against a fixed rule table and the SDK level against each rule's
 * allowed list. The first answer is saved as the string "true" or "false" in a private
 * SharedPreferences file, and later calls return that saved answer without checking the rules
 * again. The rule table is a static array filled by the constructor, so getInstance (or a direct
 * construction) must run before isBackgroundSupported reads it.
 */
package app.background;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.ixrovik.smartchat.comms.SmartChat;
import com.ixrovik.smartchat.logging.ApplicationLogManager;

/**
 * Class for filtering phones that doesn't support reconnection mechanism in background
 * Currently, the list of support phones are defined below.
 */
public class BackgroundConnectionSupport {

    /**
     * Created lazily by getInstance; the null check is not synchronized.
     */
    public static BackgroundConnectionSupport instance;
    public static String PREFS_NAME = "BackgroundSettings";
    public static String PREFS_KEY = "BackgroundSettingsKey";

    /**
     * Static but assigned in the constructor, so it is null until an instance exists, and each new
     * instance replaces the array.
     */
    public static ManufacturerRule[] manufacturerRules;

    public BackgroundConnectionSupport() {
        manufacturerRules = new ManufacturerRule[]{
                new ManufacturerRule(
                        new int[]{ Build.VERSION_CODES.KITKAT, Build.VERSION_CODES.KITKAT_WATCH },
                        "samsung"),
                new ManufacturerRule(
                        new int[]{ Build.VERSION_CODES.KITKAT, Build.VERSION_CODES.KITKAT_WATCH },
                        "sony")
        };
    }

    public static BackgroundConnectionSupport getInstance() {
        if (instance == null) {
            instance = new BackgroundConnectionSupport();
        }

        return instance;
    }


    public boolean isVodafoneDevice() {
        String model = Build.MODEL;
        if (model == null) {
            return false;
        }

        // The whole lowercased model string must match exactly, so any other model returns false.
        if (model.toLowerCase().equals("vodafone 875")) return true;

        return false;
    }

    /**
     * Check if this phone's os-manufacturer combination is supported or not.
     * If the results are being tried or used before, it read it from the SharedPreferences.
     * @return True means the phone supports background scanning and reconnection, otherwise returns false.
     */
    public boolean isBackgroundSupported() {
        SharedPreferences prefs = SmartChat.CONTEXT
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // The empty-string default separates "never decided" from a saved "true" or "false".
        String isSupported = prefs.getString(PREFS_KEY, "");
        if (!isSupported.equals("")) {
            ApplicationLogManager.warn("Background connection supported: " + isSupported);
            // Any saved value other than "true" counts as unsupported.
            return isSupported.equals("true");
        }

        int platformCode = Build.VERSION.SDK_INT;
        // Lowercased so it can match the lowercase names held in the rule table.
        String manufacturer = Build.MANUFACTURER.toLowerCase();

        ApplicationLogManager.debug("", "manufacturer: " + manufacturer);

        // The first rule whose manufacturer matches decides the result. For example, a listed
        // manufacturer on SDK 19 (KITKAT) matches and saves true, while the same manufacturer on
        // SDK 21 saves false.
        for (ManufacturerRule rule : manufacturerRules) {
            if (manufacturer.equals(rule.getManufacturer())) {
                boolean supported = rule.supportsSdk(platformCode);
                saveBackgroundSupport(supported);

                return supported;
            }
        }

        // Unlisted manufacturers are saved as unsupported too, so the rules are not consulted
        // again while the preference exists.
        saveBackgroundSupport(false);
        return false;
    }

    public final void saveBackgroundSupport(boolean supported) {
        SharedPreferences.Editor editor = SmartChat.CONTEXT
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();

        // clear() removes every key in this preferences file before the write, so the file only
        // ever holds PREFS_KEY; commit writes synchronously.
        editor.clear();
        editor.putString(PREFS_KEY, supported ? "true" : "false");
        editor.commit();
    }

    /**
     * Internal class for holding supported Manufacturer and Android versions.
     */
    public class ManufacturerRule {
        public String manufacturer;
        public int[] sdkVersions;

        public ManufacturerRule(int[] sdkVersions, String manufacturer) {
            this.manufacturer = manufacturer;
            this.sdkVersions = sdkVersions;
        }

        /**
         * Linear scan for an exact SDK match; an empty array supports nothing.
         */
        public boolean supportsSdk(int sdk) {
            for (int i = 0; i < sdkVersions.length; i++) {
                if (sdkVersions[i] == sdk)
                    return true;
            }

            return false;
        }

        public String getManufacturer() {
            return manufacturer;
        }
    }

}
