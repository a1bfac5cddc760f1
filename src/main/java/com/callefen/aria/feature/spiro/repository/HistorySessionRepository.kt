/*
 * Loads one earlier spirometry session on demand. selectSession stores the session id, and a later
 * refresh requests that id from the API on the IO dispatcher and returns the session mapper's
 * result. Call selectSession before refresh, or the request uses the empty initial id.
 */
package com.callefen.aria.feature.spiro.repository

import com.callefen.aria.data.spirometry.api.SpirometryApi
import com.callefen.aria.data.spirometry.api.mapper.SpirometrySessionMapper2
import com.callefen.aria.feature.timeline.repository.HistorySessionDataSource
import com.callefen.common.util.CoroutineModule
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class HistorySessionRepository @Inject constructor(
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val spirometryApi: SpirometryApi,
    private val spirometrySessionMapper: SpirometrySessionMapper2
) : HistorySessionDataSource {

    /**
     * This field is the only state shared between the two calls. A new selection replaces the
     * previous id.
     */
    private var sessionId: String = ""

    override fun selectSession(session: String) {
        Timber.d("select old spirometry session $session")
        sessionId = session
    }

    /**
     * Both the network call and the mapping run on the injected dispatcher. The mapped value is
     * what refresh returns.
     */
    override suspend fun refresh() = withContext(dispatcher) {
        val spirometrySession = spirometryApi.getSession(sessionId)

        spirometrySession
            .let { spirometrySessionMapper.map(it) }
    }
}
