/*
 * Sends agreement to the terms through AppStartApi on the injected IO dispatcher, with a request
 * body that keeps its default medium.
 */
package com.callefen.start.consent

import com.callefen.common.util.CoroutineModule
import com.callefen.start.appstart.AppStartApi
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

class ConsentRepository @Inject constructor(
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val api: AppStartApi
) {

    suspend fun agreeToTerms() {
        // Exceptions from the API call propagate out of withContext to the caller.
        withContext(dispatcher) {
            Timber.d("Agreeing to terms")
            val consentTrackingMagicLinkRequestEntity = ConsentTrackingMagicLinkRequestEntity()
            api.agreeToTerms(consentTrackingMagicLinkRequestEntity)
        }
    }
}
