/*
 * Contract for sending a spirometry session to the backend. A session and its tests are added
 * locally and uploaded singly or in bulk. The contract also covers status, a note, and fetching or
 * deleting a session by id. sessionId is nullable, so callers must handle having no session id.
 */
package com.callefen.spirometrylib.repository

import com.callefen.spirometry.measurement.airnext.model.SpirometrySession
import com.callefen.spirometrylib.details.mapper.SpirometrySessionDetailsEntityResult

interface SpirometryDataSource {
    fun addSession(session: SpirometrySession, mapper: SpirometrySessionAtsMapper.MapperData)
    fun addNewTest(test: SpirometryTestAndAnalysis)
    fun setStatus(abandon: Boolean)
    suspend fun addTests(): SpirometrySessionAtsEntityResult
    suspend fun addTest(spirometryTest: SpirometryTestAndAnalysis): SpirometrySessionAtsEntityResult
    suspend fun createSession(): String?
    fun clear()
    fun sessionAdded(): Boolean
    val testsLeftToSend: List<SpirometryTestAndAnalysis>
    suspend fun sendStatus()
    suspend fun uploadTests()
    suspend fun sendNote(note: Note)
    suspend fun getSession(id: String): SpirometrySessionDetailsEntityResult
    suspend fun deleteSession(id: String)
    val sessionId: String?
}
