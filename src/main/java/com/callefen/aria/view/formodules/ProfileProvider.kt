/*
 * Adapts ProfileDataSource to HomeProfileProvider, reading the current profile on every call
 * instead of caching it, and reports the default locale mapped through getSupportedLanguage.
 */
package com.callefen.aria.view.formodules

import com.callefen.action.HomeProfileProvider
import com.callefen.aria.domain.ext.getSupportedLanguage
import com.callefen.aria.domain.source.ProfileDataSource
import java.util.Locale
import javax.inject.Inject

class ProfileProvider @Inject constructor(
    private val profileDataSource: ProfileDataSource
) : HomeProfileProvider {
    override fun profileId(): String = profileDataSource.currentProfile.id

    override fun weight(): Double = profileDataSource.currentProfile.weight

    override val locale: String get() = Locale.getDefault().getSupportedLanguage()
}
