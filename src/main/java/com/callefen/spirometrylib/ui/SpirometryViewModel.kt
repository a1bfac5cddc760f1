/*
 * Runs one spirometry session screen. setupInput marks spirometry as happening, checks the
 * connection and configured test type, then publishes a Launch state holding the composable that
 * SpirometrySessionFactory builds. The session reports progress to the progress interactor and, on
 * exit, calls exitOrSave through one shared debouncer. Screen state moves from GettingProfile to
 * NoConnection, Launch or Saving through spirometryInput, and markSpirometryDone is the only call
 * here that clears the happening flag set by setupInput.
 */
package com.callefen.spirometrylib.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.common.util.CoroutineModule
import com.callefen.common.util.Debouncer
import com.callefen.common.util.prefetch.UserAction
import com.callefen.common.util.prefetch.UserActionDataSource
import com.callefen.navigation.RouteNavigator
import com.callefen.spirometry.measurement.feature.start.SpirometryInput
import com.callefen.spirometry.measurement.feature.start.SpirometryParameters
import com.callefen.spirometry.measurement.feature.start.SpirometryProcessingParameters
import com.callefen.spirometry.measurement.feature.start.SpirometrySessionFactory
import com.callefen.spirometry.measurement.feature.start.SpirometryTestType
import com.callefen.spirometry.measurement.session.SpirometryConfig
import com.callefen.spirometrylib.input.ProfileRepository
import com.callefen.spirometrylib.input.SpirometryConfigHolder
import com.callefen.spirometrylib.input.SpirometryProfile
import com.callefen.spirometrylib.input.WritableParams
import com.callefen.spirometrylib.repository.SpirometryConfigDataSource
import com.callefen.spirometrylib.repository.SpirometryHappeningRepository
import com.callefen.spirometrylib.repository.SpirometryProgressInteractor
import com.callefen.spirometrylib.repository.SpirometrySessionAtsMapper
import com.callefen.start.appstart.AppStartRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class SpirometryViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val writableParams: WritableParams,
    private val analytics: SpirometryAnalyticsProcessor,
    private val routeNavigator: RouteNavigator,
    private val progressInteractor: SpirometryProgressInteractor,
    private val sharedDataSource: SpirometryProfile,
    private val spiroConfigRepository: SpirometryConfigDataSource,
    private val start: AppStartRepository,
    private val spirometryHappening: SpirometryHappeningRepository,
    private val userAction: UserActionDataSource,
) : ViewModel() {

    /**
     * One instance, built with 10000L, wraps every exitOrSave call, so repeated exit callbacks
     * from the session all pass through the same debouncer.
     */
    private val debouncer = Debouncer(10000L)

    /**
     * Stays GettingProfile until setupInput picks NoConnection or Launch; exitOrSave may later set
     * Saving.
     */
    private val _spirometryInput: MutableStateFlow<ReadyState> = MutableStateFlow(
        ReadyState.GettingProfile,
    )

    val spirometryInput: StateFlow<ReadyState>
        get() = _spirometryInput

    fun back() {
        routeNavigator.navigateUp()
    }

    /**
     * Takes one of three exits: if all data was sent, it sends the status and opens the note
     * dialog; if a session was added but not fully sent, it shows the not-saved screen without
     * sending; if neither holds, it navigates up.
     */
    @Suppress("TooGenericExceptionCaught")
    private fun exitOrSave() = debouncer {
        if (progressInteractor.allDataSent()) {
            viewModelScope.launch {
                try {
                    // Shows the saving state only when sending takes longer than half a second
                    val job = viewModelScope.launch {
                        delay(500L)
                        _spirometryInput.value = ReadyState.Saving
                    }
                    progressInteractor.sendStatus()
                    job.cancel()
                    userAction.action(UserAction.SaveSpirometrySession)
                    // The note dialog opens only when a session id exists; with a null id, no
                    // navigation happens after saving.
                    progressInteractor.getSessionId()?.let { sessionId ->
                        routeNavigator.navigateToReplacing(NoteDialogRoute.routeWith(sessionId))
                    }
                } catch (e: Exception) {
                    // Any exception from sending, recording the action or reading the session id
                    // leads to the not-saved screen, which replaces the current one.
                    routeNavigator.navigateToReplacing(SessionNotSavedRoute)
                }
            }
        } else if (progressInteractor.sessionAdded()) {
            routeNavigator.navigateToReplacing(SessionNotSavedRoute)
        } else {
            back()
        }
    }

    fun markSpirometryDone() {
        spirometryHappening.setSpirometryHappening(status = false)
    }

    fun setupInput() {
        spirometryHappening.setSpirometryHappening(status = true)
        // Without a connection, the config is never read and the session is not started.
        if (!progressInteractor.hasConnection()) {
            _spirometryInput.value = ReadyState.NoConnection
        } else {
            viewModelScope.launch {
                val type = spiroConfigRepository.getTypeToUse()
                // A SKIP test type leads to the same NoConnection state as a missing connection,
                // so the screen cannot tell the two cases apart.
                if (type == SpirometryTestType.SKIP) {
                    Timber.w("Invalid test type")
                    _spirometryInput.value = ReadyState.NoConnection
                } else {
                    setupSpirometry(config = SpirometryConfigHolder.with(type))
                }
            }
        }
    }

    private fun setupSpirometry(config: SpirometryConfig) {
        // startSpirometry runs before the session is built, so the interactor is started before
        // any progress callback can reach it.
        progressInteractor.startSpirometry()

        // One ProfileRepository is shared by the session input and the mapper, so both read
        // profile data through the same object.
        val profileRepository = ProfileRepository(
            dispatcher,
            sharedDataSource,
        )

        // The profile id and weight are read once, here at setup, and the same mapper data is
        // reused for every progress callback.
        val sessionDataMapper = SpirometrySessionAtsMapper.MapperData(
            profileId = sharedDataSource.getProfileId(),
            profileRepository = profileRepository,
            config = config,
            weight = sharedDataSource.getWeight(),
        )

        // The two feature flags are read from the app start repository at launch time, so a later
        // feature change does not reach a session that is already running.
        _spirometryInput.value = ReadyState.Launch(
            launcher = SpirometrySessionFactory.buildComposable(
                appContext = context,
                input = SpirometryInput(
                    profile = profileRepository,
                    writableParameters = writableParams,
                    parameters = SpirometryParameters(
                        true,
                        true,
                        true,
                        null,
                        10,
                        null,
                        false,
                        false,
                        start.getFeatures().showDisposeOfTurbineInstruction,
                        start.getFeatures().showSpirometryAddTestButton,
                        true,
                        false,
                        true,
                        true,
                        processingParameters = SpirometryProcessingParameters(
                            adjustVtGraphAndFet = false,
                        ),
                        config = config,
                    ),
                    onSessionProgress = { progress ->
                        viewModelScope.launch {
                            try {
                                // Exceptions from onProgress are only logged through the
                                // navigator, so a failed progress update does not stop the session
                                // or change the screen state.
                                progressInteractor.onProgress(progress, sessionDataMapper)
                            } catch (e: Exception) {
                                routeNavigator.logError(e)
                            }
                        }
                    },
                    onAnalyticsEvent = analytics::processAnalyticsEvent,
                ),
                onExit = {
                    exitOrSave()
                },
            ),
        )
    }
}
