/*
 * Adapts one DataStore preferences key to the StoredProperty contract. Each read takes the current
 * snapshot, falling back to a default, and caches what it saw in lastKnownValue. Each write goes
 * through an edit transaction.
 */
package com.callefen.spirometrylib.input

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.callefen.spirometry.measurement.feature.start.StoredProperty
import kotlinx.coroutines.flow.first

class DataStoredProperty<T>(
    private val dataStore: DataStore<Preferences>,
    private val key: Preferences.Key<T>,
    private val defaultValue: T
) : StoredProperty<T> {
    /**
     * Starts at defaultValue and tracks the latest get or set. It becomes null after clear.
     */
    var lastKnownValue: T? = defaultValue
        private set

    override suspend fun get(): T {
        val prefs = dataStore.data.first()
        // A missing key yields defaultValue; clear() removes the key instead of
        // storing null.
        val value =  prefs[key] ?: defaultValue
        lastKnownValue = value
        return value
    }

    override suspend fun set(setTo: T) = store(setTo)

    private suspend fun store(setTo: T?) {
        dataStore.edit { prefs ->
            lastKnownValue = setTo
            if (setTo == null) {
                prefs.remove(key)
            } else {
                prefs[key] = setTo
            }
        }
    }

    override suspend fun clear() {
        store(null)
    }
}
