/*
 * Stores in the "ChatConfig" preferences DataStore whether chat still needs first-time
 * confirmation. The flag reads true until confirmUseChat writes false, after which firstTimeUser
 * returns false.
 */
package com.callefen.chat.welcome

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey as booleanKey
import androidx.datastore.preferences.preferencesDataStore
import com.callefen.common.util.DataStoredProperty
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ChatFirstTimeRepository @Inject constructor(
        @ApplicationContext context: Context
) {
    companion object {
        /**
         * The extension delegate yields a single DataStore for the "ChatConfig" file.
         */
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore("ChatConfig")
    }

    private val dataStore = context.dataStore

    /**
     * With a default of true, a user who has nothing stored counts as first-time.
     */
    private val chatConfirmed = DataStoredProperty(
            dataStore,
            booleanKey("confirmed"),
            defaultValue = true
    )

    suspend fun firstTimeUser(): Boolean{
        return chatConfirmed.get()
    }

    suspend fun confirmUseChat(){
        chatConfirmed.set(false)
    }
}
