/*
 * Retrofit endpoints for spirometry sessions on the spirometry service: create a session, append
 * one test or a bulk list, change progress status, save a note, fetch and delete. Create, test and
 * status calls go under the v2 sessions root and return the updated session result. Note, fetch
 * and delete use the unversioned root. Each call suspends, so callers must run it in a coroutine.
 * Only deleteSession returns a raw Response, which lets the caller check the HTTP status instead
 * of getting a parsed body.
 */
package com.callefen.spirometrylib.repository

import com.callefen.spirometrylib.details.mapper.SpirometrySessionDetailsEntityResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

private const val SESSIONS_ROOT = "services/spirometry-service/api/v2/sessions"
private const val SESSIONS_ROOT_V1 = "services/spirometry-service/api/sessions"

interface SpirometryAts2019Api {
    @POST(SESSIONS_ROOT)
    suspend fun createSession(@Body spirometrySessionEntity: SpirometrySessionAndAnalysisAtsEntity): SpirometrySessionAtsEntityResult

    @PATCH("$SESSIONS_ROOT/{session_id}/tests")
    suspend fun addTest(
        @Path("session_id") sessionId: String?, @Body spirometryTestAtsEntity: SpirometryTestAndAnalysisAtsEntity
    ): SpirometrySessionAtsEntityResult

    @PATCH("${SESSIONS_ROOT}/{session_id}/bulk/tests")
    suspend fun addTests(
        @Path("session_id") sessionId: String?, @Body spirometryTests: SpirometryMultipleTestAndAnalysisAtsEntity
    ): SpirometrySessionAtsEntityResult

    @PATCH("$SESSIONS_ROOT/{session_id}/progress-status")
    suspend fun status(
        @Path("session_id") sessionId: String?,
        @Body statusEntity: String
    ): SpirometrySessionAtsEntityResult

    /**
     * No return type, so any response body from the note update is discarded.
     */
    @PATCH("${SESSIONS_ROOT_V1}/update-note/{session_id}")
    suspend fun saveNote(
        @Path("session_id") sessionId: String?, @Body note: NoteEntity
    )

    @GET("${SESSIONS_ROOT_V1}/{session_id}")
    suspend fun getSession(@Path("session_id") sessionId: String): SpirometrySessionDetailsEntityResult

    @DELETE("${SESSIONS_ROOT_V1}/{session_id}")
    suspend fun deleteSession(
        @Path("session_id")
        id: String
    ): Response<Unit>
}
