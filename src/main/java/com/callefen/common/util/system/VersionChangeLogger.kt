/*
 * Keeps the installed app version in a separate preferences store and logs when that version first
 * appears or changes. logVersionIfChanged reads the current version name from
 * AppDependenciesDataSource and compares it with the stored string. If the stored value is empty
 * or different, it logs the event, then logAndSetTime saves the new version and updates the
 * timestamp record. Every call then logs how many whole seconds have passed according to that
 * timestamp.
 */
package com.callefen.common.util.system

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.callefen.common.util.CoroutineModule
import com.callefen.common.util.DataStoredProperty
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class VersionChangeLogger @Inject  constructor(

    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    @ApplicationContext context: Context,
    private val appDependencies: AppDependenciesDataSource,
) {
    // Making a separate dataStore to keep separate from other datastores
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "CurrentVersion")

    private val dataStore = context.dataStore
    /**
     * Defaults to an empty string, so a store that has never been written reads as empty and takes
     * the first-launch branch.
     */
    private val version = DataStoredProperty(dataStore, stringPreferencesKey("version"), "")
    private val whenInstalledCurrentVersion = TimeStampStored(dataStore, "whenVersionInstalled")

    suspend fun logVersionIfChanged() = withContext(dispatcher) {

        val currentInstalledVersion = appDependencies.getVersionName()

        val loggedVersion = version.get()
        if (loggedVersion.isEmpty()) {
            Timber.tag("@@VERSION").i("First launch version is $currentInstalledVersion")
            logAndSetTime(currentInstalledVersion)

        } else if (loggedVersion != currentInstalledVersion) {
            Timber.tag("@@VERSION").i("Version upgraded from $loggedVersion to $currentInstalledVersion")
            logAndSetTime(currentInstalledVersion)
        }

        // Runs on every call, even when the version is unchanged, measured against the timestamp
        // last written by logAndSetTime.
        Timber.tag("@@VERSION").d("how long installed: ${whenInstalledCurrentVersion.howLongSince().inWholeSeconds}")
    }

    /**
     * Saves the version before updating the timestamp, with both steps running on the injected IO
     * dispatcher.
     */
    private suspend fun logAndSetTime(currentInstalledVersion: String) = withContext(dispatcher) {
        version.set(currentInstalledVersion)
        whenInstalledCurrentVersion.set()
    }
}
