/*
 * Fetches the app start data on the IO dispatcher, maps it, applies local overrides and caches the
 * result, so later feature and text reads return the last fetched value.
 */
package com.callefen.start.appstart

import com.callefen.common.util.CoroutineModule
import com.callefen.start.consent.ConsentFeatureFlag
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class AppStartRepository @Inject constructor(
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val api: AppStartApi
) {
    /**
     * Starts as a default AppStart, so getFeatures and getText return defaults until getAppStart
     * has succeeded once.
     */
    var start: AppStart = AppStart()
        private set

    suspend fun getAppStart(): AppStart {
        // If the api call or the mapping throws, start keeps its previous value.
        start = withContext(dispatcher) {
            AppStartMapper
                .map(api.getAppStart())
                .let {
                    // The local consent flag overrides the server's first field
                    if (ConsentFeatureFlag.forceConsent) it.copy(true) else it
                }
                .let {
                    // The override can only turn rewards on; when it is false the server's value
                    // is kept, not cleared.
                    if (AppStartOverrideFlags.enableRewards) it.copy(
                        features = it.features.copy(
                            enableRewards = true,
                        )
                    ) else it
                }
        }
        Timber.d("App Start: $start")
        return start
    }

    fun getFeatures(): StartSiteFeatures = start.features

    fun getText(): ServerText = start.text
}
