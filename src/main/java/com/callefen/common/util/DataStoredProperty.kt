/*
 * Wraps one key of a preferences DataStore as a typed value with a default: get reads the current
 * snapshot, while set and clear go through an atomic edit.
 */
package com.callefen.common.util

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

class DataStoredProperty<T>(
    private val dataStore: DataStore<Preferences>,
    internal val key: Preferences.Key<T>,
    private val defaultValue: T,
) {

    suspend fun get(): T {
        val preferences = dataStore.data.first()
        // A missing key yields defaultValue, so get never returns null unless that default is
        // null.
        return preferences[key] ?: defaultValue
    }

    suspend fun set(setTo: T) {
        dataStore.edit { preferences ->
            if (setTo == null) {
                // Setting null removes the key, so a later get returns defaultValue, the same as
                // clear.
                preferences.remove(key)
            } else {
                preferences[key] = setTo
            }
        }
    }

    suspend fun clear() {
        dataStore.edit { preferences -> preferences.remove(key) }
    }

    suspend fun asString(): String {
        val value = get()
        return "$key = $value"
    }
}
