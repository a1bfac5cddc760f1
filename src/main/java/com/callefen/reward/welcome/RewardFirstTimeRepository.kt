/*
 * Keeps a one-shot "reward" flag in a preferences DataStore named "OnceActions", so the reward
 * welcome can tell its first showing from later ones. As a singleton, it gives its callers a
 * single shared instance.
 */
package com.callefen.reward.welcome

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.callefen.common.util.DataStoredProperty
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RewardFirstTimeRepository @Inject constructor(
	@ApplicationContext private val context: Context,
) {

	private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "OnceActions")

	private val dataStore: DataStore<Preferences> = context.dataStore

	private var firstTime: DataStoredProperty<Boolean> = DataStoredProperty(
		dataStore = dataStore,
		key = booleanPreferencesKey("reward"),
		defaultValue = true
	)

	/**
	 * The flag defaults to true while unset. The first call reads true, writes false and returns
	 * true. Calls after that write read false and return false.
	 */
	suspend fun isFirstTimeLaunchAndSet(): Boolean {
		val firstTime = firstTime.get()

		if (firstTime) {
			this.firstTime.set(false)
		}

		return firstTime
	}

}
