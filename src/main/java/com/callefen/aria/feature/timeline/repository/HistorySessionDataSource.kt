/*
 * Contract with a setter that takes a session string and a suspending refresh that returns a
 * SpirometrySession.
 */
package com.callefen.aria.feature.timeline.repository

import com.callefen.aria.data.spirometry.model.SpirometrySession

interface HistorySessionDataSource {
    fun selectSession(session: String)
    suspend fun refresh(): SpirometrySession
}
