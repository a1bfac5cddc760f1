/*
 * Keeps the one active spirometry input and session and answers the config, profile,
 * spirometer-info, progress and session interfaces by delegating to that input. start() must run
 * before any other member is used, because both the session and the input are lateinit and reading
 * them earlier throws. start() swaps in the new input, resets profile confirmation, logs a start
 * event and folds prior tests into the session. Test results and status changes become
 * SessionProgress values handed to the input's onSessionProgress callback, while analytics events
 * are forwarded from a flow collected in the injected scope from construction on.
 */
package com.callefen.spirometry.measurement.feature.start

import com.callefen.spirometry.measurement.airnext.ParticipantData
import com.callefen.spirometry.measurement.airnext.model.SpirometrySession
import com.callefen.spirometry.measurement.airnext.model.SpirometryTest
import com.callefen.spirometry.measurement.airnext.store.SpirometerInfo
import com.callefen.spirometry.measurement.airnext.store.SpirometerInfoDataSourceInput
import com.callefen.spirometry.measurement.analytics.AnalyticsEvent
import com.callefen.spirometry.measurement.analytics.AnalyticsObject
import com.callefen.spirometry.measurement.analytics.AnalyticsTrackerHolder
import com.callefen.spirometry.measurement.feature.profile.ProfileDataSourceInput
import com.callefen.spirometry.measurement.session.ConfigDataSourceInput
import com.callefen.spirometry.measurement.session.SessionDataSource.SessionStatus
import com.callefen.spirometry.measurement.session.SessionDataSource
import com.callefen.spirometry.measurement.session.SessionProgress
import com.callefen.spirometry.measurement.session.SessionProgressUpdaterInput
import com.callefen.spirometry.measurement.session.SpirometryConfig

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import timber.log.Timber

/** Holds the current spirometry input and session and serves them to the measurement data sources. */
@Singleton
class SpirometryInputHolder @Inject constructor(
    private val scope: CoroutineScope,
) :
    ConfigDataSourceInput,
    ProfileDataSourceInput,
    SpirometerInfoDataSourceInput,
    SessionProgressUpdaterInput,
    SessionDataSource {

    override lateinit var session: SpirometrySession
    override var isProfileConfirmed = false

    private lateinit var spirometryInputInternal: SpirometryInput

    init {
        // The subscription begins at construction, before any start() call, which is why the
        // forwarding step checks that the input is initialized.
        handleAnalyticsEvents()
    }

    /**
     * Reads the held input on every access, so after start() callers see the copy whose
     * existingTests is empty.
     */
    val spirometryInput: SpirometryInputFacade
        get() = spirometryInputInternal

    /**
     * The Boolean from addTest picks the state: true gives TestCompleted carrying the test, false
     * gives BadTest carrying only the session.
     */
    override fun add(spirometryTest: SpirometryTest) {
        val wasTestAdded = session.addTest(spirometryTest)
        val state = if (wasTestAdded) {
            SessionProgress.TestCompleted(spirometryTest, session)
        } else {
            SessionProgress.BadTest(session)
        }
        updateSession(state)
    }

    override fun update(status: SessionStatus) {
        // This when is an expression, so it must cover every SessionStatus; a new status fails to
        // compile until it gets a branch here.
        val state = when (status) {
            SessionStatus.Completed -> SessionProgress.Completed(session)
            SessionStatus.Abandoned -> SessionProgress.Abandoned(session)
        }
        updateSession(state)
    }

    fun start(
        spirometryInput: SpirometryInput,
        session: SpirometrySession
    ) {
        Timber.d("start spirometry")

        spirometryInputInternal = spirometryInput
        this.session = session
        // Resetting on every start means each new session needs its own profile confirmation.
        isProfileConfirmed = false
        // Must run before addPriorTests, which clears existingTests. With 3 existing tests it logs
        // restoringSession with restoredTests = 3. With none it logs startingSession with the
        // count of tests already inside the passed session.
        logStartAnalyticEvent()
        addPriorTests()
    }

    private fun logStartAnalyticEvent() {
        if (spirometryInputInternal.existingTests.isNotEmpty()) {
            // Session is resume-able
            AnalyticsObject.publishEvent(
                AnalyticsEvent.customEvent(
                    "restoringSession",
                    mapOf("restoredTests" to spirometryInputInternal.existingTests.size)
                )
            )
        } else {
            // Start new session
            AnalyticsObject.publishEvent(
                AnalyticsEvent.customEvent(
                    "startingSession",
                    mapOf("preExistingTestCount" to session.tests.size)
                )
            )
        }
    }

    /**
     * The results of addTest are ignored here, and no SessionProgress is published for restored
     * tests.
     */
    private fun addPriorTests() {
        spirometryInputInternal.existingTests.forEach { existingTest ->
            session.addTest(existingTest)
        }
        clearExistingTests()
    }

    private fun clearExistingTests() {
        // Replaces the held input with a copy that keeps every other field, so later reads of
        // existingTests see an empty list.
        spirometryInputInternal = spirometryInputInternal.copy(
            existingTests = emptyList()
        )
    }

    override fun updateSession(progress: SessionProgress) {
        spirometryInputInternal.onSessionProgress(progress)
    }

    override val config: SpirometryConfig
        get() = spirometryInputInternal.parameters.config

    /**
     * Profile reads and writes go straight to the input's profile holder; nothing is cached here.
     */
    override var profile: ParticipantData?
        get() = spirometryInputInternal.profile.profile
        set(value) {
            spirometryInputInternal.profile.profile = value
        }

    override fun hasProfile(): Boolean = spirometryInputInternal.profile.hasProfile()

    override suspend fun clearProfile() {
        spirometryInputInternal.profile.clearProfile()
    }

    /**
     * Clears both stored values, so a later getInfo returns whatever the cleared stores yield.
     */
    override suspend fun resetInfo() {
        spirometryInputInternal.writableParameters.deviceAddress.clear()
        spirometryInputInternal.writableParameters.deviceFirmwareVersion.clear()
    }

    override suspend fun setInfo(spirometerInfo: SpirometerInfo) {
        spirometryInputInternal.writableParameters.deviceAddress.set(spirometerInfo.address)
        spirometryInputInternal.writableParameters.deviceFirmwareVersion
            .set(spirometerInfo.firmwareVersion)
    }

    /**
     * Builds the result from the two stored values read in turn; it does not contact the device.
     */
    override suspend fun getInfo(): SpirometerInfo {
        val parameters = spirometryInputInternal.writableParameters
        val address = parameters.deviceAddress.get()
        val firmwareVersion = parameters.deviceFirmwareVersion.get()
        return SpirometerInfo(address = address, firmwareVersion = firmwareVersion)
    }

    private fun handleAnalyticsEvents() {
        AnalyticsTrackerHolder.instance.subscribeToEvents()
            .onEach {
                // Events arriving before start() are dropped
                if (::spirometryInputInternal.isInitialized) {
                    spirometryInputInternal.onAnalyticsEvent(it)
                }
            }
            .launchIn(scope)
    }
}
