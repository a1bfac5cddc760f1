/*
 * A singleton holds the launcher in a StateFlow that starts as null, so callers can suspend until
 * setup has finished.
 */
package com.callefen.aoslib.initializer

import com.callefen.aos.sync.feature.launch.AosLauncher

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

import timber.log.Timber

@Singleton
class AosSetupCompleteBroadcast @Inject constructor() {
    private val aosSetupComplete = MutableStateFlow<AosLauncher?>(null)

    /**
     * Returns at once if a launcher is already stored, since the StateFlow keeps its current
     * value.
     */
    suspend fun getAosLauncher(): AosLauncher =
        aosSetupComplete.filterNotNull().first()

    fun setupComplete(aosLauncher: AosLauncher) {
        Timber.d("Aos Setup complete")
        // A later call replaces the stored launcher, but callers that already resumed keep the old
        // one.
        aosSetupComplete.value = aosLauncher
    }
}
