/*
 * Gives the chat module the current profile id, the auth token and the API base URL. Each value is
 * read from the app's own profile, auth and settings sources.
 */
package com.callefen.aria.feature.chat

import com.callefen.aria.data.store.AuthStore
import com.callefen.aria.domain.source.LocalSettingsDataSource
import com.callefen.aria.domain.source.ProfileDataSource
import com.callefen.chat.ChatDependencies
import javax.inject.Inject

class AriaChatDependencies @Inject constructor(
    private val profileDataSource: ProfileDataSource,
    private val authStore: AuthStore,
    private val settingsDataSource: LocalSettingsDataSource,
) : ChatDependencies {

    /**
     * These getters read their source on every access and nothing is cached, so chat always sees
     * the profile, token and base URL as they are at the moment of the call.
     */
    override val currentProfileId: String
        get() = profileDataSource.currentProfile.id

    override val authToken: String
        get() = authStore.tokenAndType.token

    override fun rootUrl(): String {
        return settingsDataSource.settings.apiBaseUrl
    }
}
