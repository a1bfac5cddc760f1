/*
 * Persists an instance id, an Android id and the last upload time in a private SharedPreferences
 * file, and builds a Region from a code kept in the default preferences instead. Each save uses
 * apply, which updates memory at once and writes to disk in the background.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garrira.model.Region;

import java.util.Objects;

public class SmartchatPrefs {

  public static final String prefsFileName = "smartchat_pref_file";

  public final static String instanceIdKey = "SmartchatInstanceId";
  public final static String lastUploadTimeKey = "LastUploadTime";
  public final static String androidIdKey = "AndroidId";

  public static void saveInstanceId(Context context, String instanceId) {

    SharedPreferences pref = getPrefs(context);

    pref.edit()
        .putString(instanceIdKey, instanceId)
        .apply();
  }

  public static long getLastUploadTime(Context context) {
    // Returns 0 when no upload time has been stored.
    return getPrefs(context).getLong(lastUploadTimeKey,0);
  }


  public static SharedPreferences getPrefs(Context context) {
    return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
  }

  public static String getInstanceId(Context context) {
    SharedPreferences pref = getPrefs(context);

    // Missing ids come back as empty strings, not null.
    return pref.getString(instanceIdKey, "");
  }

  public static String getAndroidId(Context context) {
    SharedPreferences pref = getPrefs(context);

    return pref.getString(androidIdKey, "");
  }

  public static void saveLastUploadTime(Context context, long timestamp) {

    SharedPreferences pref = getPrefs(context);

    pref.edit()
            .putLong(lastUploadTimeKey, timestamp)
            .apply();
  }

  public static void saveAndroidId(Context context, String androidId) {

    SharedPreferences pref = getPrefs(context);

    pref.edit()
        .putString(androidIdKey, androidId)
        .apply();
  }

  public static Region getRegion(Context context) {

    // Reads the default preferences, not prefsFileName; a missing code becomes "DEFAULT", and the
    // value is upper-cased with the default locale.
    String regionCode = Objects.requireNonNull(PreferenceManager.getDefaultSharedPreferences(context)
            .getString("PREF_REGION_CODE", "DEFAULT"))
            .toUpperCase();

    return new Region(regionCode);
  }
}
