/*
 * Saves the user's chosen test type as its enum name in a Preferences DataStore file named
 * "SpirometryConfig". Until something is set, the stored value is SKIP. getTypeToUse treats SKIP
 * as "no choice made" and falls back to the default from the app start features.
 */
package com.callefen.spirometrylib.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.callefen.spirometry.measurement.feature.start.SpirometryTestType
import com.callefen.spirometrylib.input.DataStoredProperty
import com.callefen.start.appstart.AppStartRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Stores the spirometry test type selected by the user.
 */
@Singleton
class SpirometryConfigRepository @Inject constructor(
    @ApplicationContext context: Context,
    private val appStart: AppStartRepository,
) : SpirometryConfigDataSource {

    /**
     * Declared as a member extension, so its delegate lives in this singleton instance and every
     * read and write goes through the one DataStore built here.
     */
    private val Context.configDataStore: DataStore<Preferences> by preferencesDataStore(name = "SpirometryConfig")

    private fun getDataStore(context: Context): DataStore<Preferences> {
        return context.configDataStore
    }

    private val dataStore = getDataStore(context)

    /**
     * A getter, so the feature default is read again on each call and is never cached.
     */
    private val defaultTestType: SpirometryTestType get() = appStart.getFeatures().spirometryTestType

    private var testTypeStorage = DataStoredProperty(
        dataStore = dataStore,
        key = stringPreferencesKey("spirometryTestType"),
        defaultValue = SpirometryTestType.SKIP.name
    )

    override suspend fun setUserSelected(setTo: SpirometryTestType) {
        testTypeStorage.set(setTo.name)
    }

    override suspend fun getUserSelected(): SpirometryTestType {
        return getStoredTestType()
    }

    override suspend fun getTypeToUse(): SpirometryTestType {
        // For example, stored CUSTOM-free value SKIP returns the feature default, while any other
        // stored name returns that stored type.
        return getStoredTestType().takeIf { it != SpirometryTestType.SKIP }
            ?: defaultTestType
    }

    private suspend fun getStoredTestType(): SpirometryTestType {
        // valueOf throws IllegalArgumentException if the stored string matches no
        // SpirometryTestType constant name.
        return SpirometryTestType.valueOf(testTypeStorage.get())
    }
}
