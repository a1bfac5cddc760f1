/*
 * Persists the hub enabled flag and device id in a preferences DataStore named HubConfig and
 * implements the data source over them. Changing the enabled flag or admin recomputes the user
 * type and reports it to HubDependencies, so those writes must go through setEnable or the admin
 * setter. The admin flag itself lives only in memory and starts false.
 */
package com.callefen.hub.data

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.callefen.common.util.DataStoredProperty
import com.callefen.common.util.hasConnection
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking

@Singleton
class HubConfigRepository @Inject constructor(
    @ApplicationContext
    context: Context,
    private val hubDependencies: HubDependencies,
) : HubConfigDataSource {

    private val dataStore = context.dataStore
    private val appContext = context

    private val hubEnabled = DataStoredProperty(
        dataStore = dataStore,
        key = booleanPreferencesKey("hubEnabled"),
        defaultValue = false
    )
    private val deviceId = DataStoredProperty(
        dataStore = dataStore,
        key = stringPreferencesKey("deviceId"),
        defaultValue = ""
    )

    override var admin: Boolean = false
        set(value) {
            field = value
            // runBlocking blocks the calling thread until hubUpdated finishes, since a property
            // setter cannot suspend.
            runBlocking {
                hubUpdated()
            }
        }

    override fun hasConnection(): Boolean = appContext.hasConnection()

    override suspend fun isEnabled(): Boolean =
        hubEnabled.get()

    override suspend fun setEnable(setTo: Boolean) {
        hubEnabled.set(setTo)
        // Notifying after the write lets userType read the new value.
        hubUpdated()
    }

    override suspend fun readDeviceId(): String =
        deviceId.get()

    override suspend fun saveDeviceId(deviceID: String) {
        deviceId.set(deviceID)
    }

    private suspend fun hubUpdated() {
        val userType = userType()
        hubDependencies.changedHubUserType(userType, isEnabled())
    }

    companion object {
        private val Context.dataStore by preferencesDataStore(name = "HubConfig")
    }
}
