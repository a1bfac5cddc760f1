/*
 * Connects spirometry measurement progress events to SpirometryDataSource, which holds the shared
 * session id, queued tests and status. onProgress routes each event: a completed test goes to
 * createOrAdd, completion and abandonment set a status flag, and bad tests are only logged.
 * createOrAdd creates the session on the first usable test and uploads later tests one by one.
 */
package com.callefen.spirometrylib.repository

import android.content.Context

import com.callefen.common.util.hasConnection
import com.callefen.sdk.analysis.knuvocomp.api.output.SpiroSessionSummary
import com.callefen.spirometry.measurement.airnext.model.SpirometrySession
import com.callefen.spirometry.measurement.session.SessionProgress

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
class SpirometryProgressInteractor @Inject constructor(
    @ApplicationContext private val context: Context,
    private val spirometryDataSource: SpirometryDataSource
) {

    fun hasConnection() = context.hasConnection()

    fun startSpirometry() = spirometryDataSource.clear()

    suspend fun bulkSaveTestsThenSendStatus() {
        spirometryDataSource.addTests()
        spirometryDataSource.sendStatus()
        // Clearing comes after adding tests and sending status, so the data they read is still
        // present.
        spirometryDataSource.clear()
    }

    fun sessionAdded() = spirometryDataSource.sessionAdded()

    /**
     * True only when no tests remain queued and a non-empty session id exists; an empty queue with
     * a null id gives false.
     */
    fun allDataSent() =
        spirometryDataSource.testsLeftToSend.isEmpty() &&
                !spirometryDataSource.sessionId.isNullOrEmpty()

    suspend fun createSession() = spirometryDataSource.createSession()

    suspend fun createOrAdd(
        session: SpirometrySession,
        mapperData: SpirometrySessionAtsMapper.MapperData
    ) {
        if (session.tests.isEmpty()) {
            Timber.d("no tests")
            return
        }
        // The analysis is a copy of the session's cached calculations; when those are null the
        // test is logged and ignored.
        session.cachedCalculations?.copy()?.also { testAnalysis: SpiroSessionSummary ->
            if (spirometryDataSource.sessionId == null) {
                // With no session id yet, stale data is cleared before the first session is stored
                // and created, and this test is not queued through addNewTest.
                spirometryDataSource.clear()
                spirometryDataSource.addSession(session, mapperData)
                createSession()
            } else {
                spirometryDataSource.addSession(session, mapperData)
                // Only the session's last test is paired with the analysis before the upload.
                spirometryDataSource.addNewTest(
                    SpirometryTestAndAnalysis(
                        test = session.tests.last(),
                        analysis = testAnalysis
                    )
                )
                spirometryDataSource.uploadTests()
            }
        } ?: Timber.e("no calculations ignoring test")
    }

    fun getSessionId(): String? = spirometryDataSource.sessionId

    suspend fun sendStatus() = spirometryDataSource.sendStatus()

    suspend fun onProgress(progress: SessionProgress, mapperData: SpirometrySessionAtsMapper.MapperData) {
        Timber.d("received progress session: $ $progress")
        when (progress) {
            is SessionProgress.BadTest -> {
                Timber.tag("SPIRO").i("Bad test")
            }

            is SessionProgress.TestCompleted -> {
                Timber.tag("SPIRO").i("Good test")
                createOrAdd(progress.session, mapperData)
            }

            is SessionProgress.Completed -> {
                Timber.tag("SPIRO").i("Good test complete")
                // Completion passes false to setStatus, while abandonment below passes true.
                spirometryDataSource.setStatus(false)
            }

            is SessionProgress.Abandoned -> {
                Timber.tag("SPIRO").i("Test Abandoned")
                spirometryDataSource.setStatus(true)
            }
        }
    }
}
