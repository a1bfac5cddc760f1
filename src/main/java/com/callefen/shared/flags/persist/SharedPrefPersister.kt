/*
 * Stores flag values in private SharedPreferences under the given name, which defaults to
 * "Flag_Settings". Int, String and Boolean values are written and read with matching typed calls.
 * save silently skips values of other types, and get returns the default for them.
 */
package com.callefen.shared.flags.persist

import android.content.Context
import android.content.SharedPreferences
import timber.log.Timber

class SharedPrefPersister(context: Context, name: String = "Flag_Settings") : FlagPersister {
    private val sharedPref: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    override fun <T> save(name: String, value: T) {
        Timber.d("save $name $value")
        val editor = sharedPref.edit()
        when (value) {
            is Int -> editor.putInt(name, value)
            is String -> editor.putString(name, value)
            is Boolean -> editor.putBoolean(name, value)
        }
        // apply updates memory at once but writes to disk asynchronously.
        editor.apply()
    }

    override fun <T> get(name: String, default: T): T {
        return when (default) {
            is Int -> sharedPref.getInt(name, default) as T
            is String -> sharedPref.getString(name, default) as T
            is Boolean -> sharedPref.getBoolean(name, default) as T
            else -> default
        }
    }

    override fun <T> isSet(name: String, default: T): Boolean {
        // Checks only the name, so a value stored with another type still counts as set.
        return sharedPref.contains(name)
    }
}
