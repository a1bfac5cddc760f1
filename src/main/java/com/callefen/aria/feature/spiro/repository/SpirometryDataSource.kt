/*
 * Contract for editing and deleting remote spirometry sessions while exposing the current session
 * list.
 */
package com.callefen.aria.feature.spiro.repository

import com.callefen.aria.data.spirometry.model.SpirometrySessions

interface SpirometryDataSource {
    suspend fun updateSession (sessionId : String, notes : String)
    suspend fun deleteSession (currentSessionId : String)
    val sessions: SpirometrySessions
}
