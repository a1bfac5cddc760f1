package com.callefen.common.util.system

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import com.callefen.common.util.DataStoredProperty
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Keep track of the last seen time of an event.
 */
class TimeStampStored(dataStore: DataStore<Preferences>, name: String) {
    /**
     * Until set() is first called the value is Long.MAX_VALUE, so howLongSince() returns a large
     * negative duration.
     */
    private val timeLastSeen = DataStoredProperty(dataStore, longPreferencesKey(name), Long.MAX_VALUE)

    /**
     * Save current timestamp
     */
    suspend fun set() {
        timeLastSeen.set(System.currentTimeMillis())
    }

    /**
     * Read how much time has passed relative to now
     */
    suspend fun howLongSince() : Duration {
        val nowMilli = System.currentTimeMillis()
        // Based on wall-clock time: set at 1,000 ms and read at 61,000 ms gives 60 seconds.
        return ( nowMilli - timeLastSeen.get() ).toDuration(DurationUnit.MILLISECONDS)
    }
}
