/*
 * Sends note updates and deletions for spirometry sessions to the API on the IO dispatcher, then
 * mirrors each change in a local map keyed by session id. After every local change, cacheSessions
 * rebuilds the exposed SpirometrySessions snapshot sorted newest first. The shown code never
 * inserts into the map, so these methods only alter entries that are already present.
 */
package com.callefen.aria.feature.spiro.repository

import com.callefen.aria.data.spirometry.api.SpirometryApi
import com.callefen.aria.data.spirometry.entity.UpdateSessionEntity
import com.callefen.aria.data.spirometry.model.SpirometrySession
import com.callefen.aria.data.spirometry.model.SpirometrySessions
import com.callefen.common.util.CoroutineModule
import com.callefen.common.util.fromIsoLongToDate
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SpirometryRepository @Inject constructor(
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val spirometryApi: SpirometryApi
) : SpirometryDataSource {

    /**
     * Drops by one only when a deletion actually removed a cached entry. Deleting an unknown id
     * leaves the count as it was.
     */
    private var cachedTotalCount = 0

    override val sessions: SpirometrySessions
        get() = currentSessions

    private val cachedSessions = LinkedHashMap<String, SpirometrySession>()
    private var currentSessions = SpirometrySessions()

    override suspend fun updateSession(sessionId: String, notes: String) {
        withContext(dispatcher) {
            spirometryApi.updateSession(sessionId, UpdateSessionEntity(notes = notes))

            // An id missing from the cache is still updated through the API, but the snapshot is
            // not rebuilt.
            cachedSessions[sessionId]?.let {
                cachedSessions[sessionId] = it.copy(notes = notes)
                cacheSessions()
            }

        }
    }

    override suspend fun deleteSession(currentSessionId: String) {
        withContext(dispatcher) {
            try {
                spirometryApi.deleteSession(currentSessionId)
            } catch (exception: KotlinNullPointerException) {
                // ignored; the session is still removed from the local cache below
            }
            if (cachedSessions.remove(currentSessionId) != null) cachedTotalCount--
            cacheSessions()
        }
    }

    /**
     * Replaces currentSessions with a new object instead of changing it, so anyone still holding
     * an earlier snapshot keeps it unchanged.
     */
    private fun cacheSessions() {
        currentSessions = SpirometrySessions(
            totalCount = cachedTotalCount,
            sessions = cachedSessions.values.sortedByDescending {
                // Sessions whose createdAtTime is null give a null key, and the descending sort
                // places them after all dated sessions.
                it.createdAtTime?.fromIsoLongToDate()
            }.toMutableList()
        )
    }
}
