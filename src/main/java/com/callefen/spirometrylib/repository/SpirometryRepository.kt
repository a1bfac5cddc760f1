/*
 * Keeps one spirometry session in memory, with its mapper data, a queue of tests and a completion
 * status, and sends them to the API on the injected dispatcher. Call addSession first, then
 * createSession, which maps the session, posts it and stores the returned sessionId. addTest,
 * addTests and sendStatus all send that stored id, so they should follow createSession. addNewTest
 * only queues a test, and uploadTests later sends the queue one test at a time. clear resets all
 * of this state.
 */
package com.callefen.spirometrylib.repository

import com.callefen.common.util.CoroutineModule
import com.callefen.spirometry.measurement.airnext.model.SpirometrySession
import com.callefen.spirometrylib.details.mapper.SpirometrySessionDetailsEntityResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber
import javax.inject.Inject

class SpirometryRepository @Inject constructor (
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val api: SpirometryAts2019Api,
    private val sessionMapper: SpirometrySessionAtsMapper
) : SpirometryDataSource {

    private var spirometrySession: SpirometrySession? = null
    private var mapperData: SpirometrySessionAtsMapper.MapperData? = null

    override var sessionId: String? = null
        private set
    private val _testsLeftToSend: MutableList<SpirometryTestAndAnalysis> = mutableListOf()
    /**
     * Read-only view of the same list, so callers see tests as they are queued and removed.
     */
    override val testsLeftToSend: List<SpirometryTestAndAnalysis> = _testsLeftToSend

    /**
     * Null means no status is waiting to be sent; setStatus stores its abandon flag here.
     */
    var howCompletedStatus: Boolean? = null

    private val uploading = Mutex()

    override suspend fun uploadTests() {
        Timber.d("upload ${_testsLeftToSend.size} tests")
        // A call made while another is uploading waits for it, so no test is sent twice.
        uploading.withLock {
            // If addTest throws, the exception leaves the loop and the mutex, and the test stays
            // at the head for the next call.
            while (_testsLeftToSend.isNotEmpty()) {
                val test = _testsLeftToSend.first()
                addTest(test)
                // addTest suspends, so the queue may be cleared or changed meanwhile; the head is
                // removed only if it is still this same test.
                if (_testsLeftToSend.firstOrNull() === test) _testsLeftToSend.removeAt(0)
            }
        }
    }

    override fun addNewTest(test: SpirometryTestAndAnalysis) {
        _testsLeftToSend.add(test)
        Timber.d("add new test. Num to send: ${_testsLeftToSend.size}")
    }

    override fun clear() {
        Timber.d("clear")
        spirometrySession = null
        mapperData = null
        sessionId = null
        howCompletedStatus = null
        _testsLeftToSend.clear()
    }

    override fun addSession(session: SpirometrySession, mapper: SpirometrySessionAtsMapper.MapperData) {
        Timber.d("add session id ${session.id}")
        spirometrySession = session
        mapperData = mapper
    }

    override fun sessionAdded(): Boolean = spirometrySession != null

    override fun setStatus(abandon: Boolean) {
        Timber.d("set status $abandon")
        howCompletedStatus = abandon
    }

    override suspend fun sendNote(note: Note) = withContext(dispatcher) {
        api.saveNote(note.sessionId, NoteMapper.map(note))
        Timber.d("send note")
    }

    override suspend fun createSession() : String? {
        // Reset first, so the result is null when no session or mapper data has been added, and a
        // failed call leaves no stale id.
        sessionId = null
        spirometrySession?.let { session ->
            mapperData?.let { mapper ->
                withContext(dispatcher) {
                    val newSession = sessionMapper.toSessionAndAnalysis(session, mapper)
                    val response = api.createSession(newSession)
                    sessionId = response.sessionId
                    Timber.d("send session with $sessionId ${session.id} numTests: ${session.tests.size}")
                }
            }
        }


        return sessionId
    }

    override suspend fun addTest(test: SpirometryTestAndAnalysis) : SpirometrySessionAtsEntityResult = withContext(dispatcher) {
        val result = api.addTest(sessionId, SpirometryTestMapper.map(test))
        Timber.d("send one test")
        result
    }

    override suspend fun addTests() : SpirometrySessionAtsEntityResult {
        // An empty queue returns a default result without a network call; a non-empty queue is
        // sent in one request and stays queued.
        return if(testsLeftToSend.isEmpty()) {
            SpirometrySessionAtsEntityResult()
        } else {
            withContext(dispatcher) {
                val newTests = api.addTests(sessionId, SpirometryTestMapper.map(testsLeftToSend))
                Timber.d("bulk send ${testsLeftToSend.size} tests")
                newTests
            }
        }
    }

    override suspend fun sendStatus() {
        Timber.d("send status $howCompletedStatus for $sessionId")
        // Sent only when a status is set and a session id exists. The status is cleared only after
        // the call returns, so a failed send can be retried.
        howCompletedStatus?.let {
            if(sessionId != null)
                withContext(dispatcher) {
                    api.status(sessionId, SpirometryStatusMapper.asString(it))
                    howCompletedStatus = null
                    Timber.d("send status complete")
                }
        }
    }

    override suspend fun deleteSession(id: String) {
        withContext(dispatcher) {
            api.deleteSession(id)
        }
    }

    override suspend fun getSession(id: String) : SpirometrySessionDetailsEntityResult = withContext(dispatcher) {
        api.getSession(id)
    }
}
