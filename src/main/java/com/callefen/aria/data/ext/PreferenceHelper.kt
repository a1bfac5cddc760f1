package com.callefen.aria.data.ext

import android.content.SharedPreferences

/**
 * Writes one value into SharedPreferences by its type: set applies in the background,
 * setImmediate commits before it returns. A null value removes the key.
 */
object PreferenceHelper {

    fun set(sharedPreferences: SharedPreferences, key: String, value: Any?) {
        sharedPreferences.edit().put(key, value).apply()
    }

    fun setImmediate(sharedPreferences: SharedPreferences, key: String, value: Any?) {
        sharedPreferences.edit().put(key, value).commit()
    }

    private fun SharedPreferences.Editor.put(key: String, value: Any?): SharedPreferences.Editor =
        when (value) {
            null -> remove(key)
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Boolean -> putBoolean(key, value)
            is Float -> putFloat(key, value)
            is Long -> putLong(key, value)
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
}
