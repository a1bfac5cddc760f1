/*
 * Stores flag values in a Preferences DataStore named by the constructor argument. Every read and
 * write blocks the calling thread through runBlocking. The runtime type of a value picks the key
 * kind: Int, String and Boolean get matching keys. save throws on other types, while key falls
 * back to a string key. get and isSet both read only the first emitted snapshot of data.
 */
package com.callefen.shared.flags.persist

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class DataStorePersister(context: Context, name: String) : FlagPersister {

    private val Context.dataStore by preferencesDataStore(name = name)
    private val dataStore: DataStore<Preferences> = context.dataStore

    /**
     * The runtime type of value picks the key, not T; the unchecked cast lets callers use the
     * result as Key<T>.
     */
    private fun <T> key(name: String, value: T): Preferences.Key<T> {
        return when (value) {
            is Int -> intPreferencesKey(name)
            is String -> stringPreferencesKey(name)
            is Boolean -> booleanPreferencesKey(name)
            else -> stringPreferencesKey(name)
        } as Preferences.Key<T>
    }

    override fun <T> save(name: String, value: T) {
        when (value) {
            is Int -> saveTypeSafe(intPreferencesKey(name), value)
            is String -> saveTypeSafe(stringPreferencesKey(name), value)
            is Boolean -> saveTypeSafe(booleanPreferencesKey(name), value)
            else -> throw IllegalArgumentException("Unsupported type")
        }
    }

    private fun <T> saveTypeSafe(key: Preferences.Key<T>, value: T) {
        runBlocking {
            dataStore.edit { preferences -> preferences[key] = value }
        }
    }

    override fun <T> get(name: String, default: T): T {
        val prefKey = key(name, default)
        return runBlocking {
            val preferences = dataStore.data.first()
            // A missing key yields default; for example, get("x", false) before any save returns
            // false.
            preferences[prefKey] ?: default
        }
    }

    override fun <T> isSet(name: String, default: T): Boolean {
        return runBlocking {
            // Only a key of the same kind as default counts, so a String stored under an Int
            // flag's name is not seen.
            dataStore.data.first().contains(key(name, default))
        }
    }
}
