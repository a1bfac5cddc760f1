/*
 * Top-level helpers read a boolean from the given preferences, returning false when the key is
 * absent, and write one asynchronously through apply.
 */
package com.callefen.aos.ui.util

import android.content.SharedPreferences

fun getBooleanKeyFromSharedPreferences(sharedPreferences: SharedPreferences, key: String): Boolean {
    return sharedPreferences.getBoolean(key, false)
}
fun setBooleanForSharedPreferences(sharedPreferences: SharedPreferences, key: String, value: Boolean) {
    sharedPreferences.edit().putBoolean(key, value).apply()
}
