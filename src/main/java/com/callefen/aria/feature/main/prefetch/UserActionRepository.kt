/*
 * Reacts to user events by refreshing, syncing or clearing many data sources. action() hands each
 * event to process(), which runs a fixed sequence of helper calls for that event and logs any
 * exception it throws. Helpers ending in Waiting suspend until their work finishes, while most
 * others launch into one shared scope on the injected dispatcher and return at once, so that work
 * runs concurrently and continues after action() returns. Each background step goes through
 * safeUpdate, so a failing source only logs an error and the other steps still run. Logout runs
 * several logouts in parallel and waits for all of them before clearing settings, the user and
 * auth.
 */
package com.callefen.aria.feature.main.prefetch

import com.callefen.action.manual.repository.ManualDataDataSource
import com.callefen.ixrovik.config.IxrovikLauncher
import com.callefen.aos.sync.feature.launch.AosLauncherHolder
import com.callefen.aos.sync.feature.launch.InhalerInfoDataSource
import com.callefen.aria.data.store.AuthStore
import com.callefen.aria.domain.source.FirebaseMessagingDataSource
import com.callefen.aria.domain.source.GeoHashDataSource
import com.callefen.aria.domain.source.LocalSettingsDataSource
import com.callefen.aria.domain.source.ProfileDataSource
import com.callefen.aria.domain.source.UserDataSource
import com.callefen.aria.feature.dashboard.data.DashboardDataSource
import com.callefen.aria.feature.question.QuestionDataSource
import com.callefen.aria.feature.timeline.repository.TimelineDataSource
import com.callefen.chat.data.ChatDataSource
import com.callefen.common.util.CoroutineModule
import com.callefen.common.util.prefetch.UserAction
import com.callefen.common.util.prefetch.UserActionDataSource
import com.callefen.home.repository.HomeDataSource
import com.callefen.reward.repository.RewardRepository
import com.callefen.spirometrylib.repository.SpirometryHappeningRepository
import com.callefen.start.appstart.AppStartRepository
import com.callefen.start.consent.ConsentRepository

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

import timber.log.Timber

class UserActionRepository @Inject constructor(
    internal val dashboardDataSource: DashboardDataSource,
    internal val inhalerInfoDataSource: InhalerInfoDataSource,
    internal val profileDataSource: ProfileDataSource,
    internal val timelineDataSource: TimelineDataSource,
    private val questionDataSource: QuestionDataSource,
    internal val homeDataSource: HomeDataSource,
    private val userDataSource: UserDataSource,
    private val firebaseMessagingDataSource: FirebaseMessagingDataSource,
    internal val manualDataDataSource: ManualDataDataSource,
    internal val ixrovikLauncher: IxrovikLauncher = IxrovikLauncher(),
    private val settingsDataSource: LocalSettingsDataSource,
    private val authStore: AuthStore,
    internal val location: GeoHashDataSource,
    internal val chatDataSource: ChatDataSource,
    private val start: AppStartRepository,
    private val consent: ConsentRepository,
    internal val rewardRepository: RewardRepository,
    private val spirometryHappening: SpirometryHappeningRepository,
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher
) : UserActionDataSource {

    /**
     * SupervisorJob keeps a failing child from cancelling its siblings or the scope itself, so
     * later launches still run after one coroutine fails.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    /**
     * Only failures raised on the suspending path of process reach this catch; coroutines launched
     * into scope finish on their own and report through safeUpdate or their own try.
     */
    override suspend fun action(action: UserAction) {
        try {
            process(action)
        } catch (e: Exception) {
            Timber.e(e, "Failed background sync for $action")
        }
    }

    private suspend fun process(action: UserAction) {
        when (action) {

            // App start and token conversion are awaited, so both finish before any step below
            // starts. From refreshToken on, each step launches and returns, so those steps finish
            // in no fixed order.
            UserAction.Start -> {
                spirometryHappening.setSpirometryHappening(false)
                getAppStartWaiting()
                convertTokenIfNecessaryWaiting()
                refreshToken()
                getManualData()
                uploadFirebaseToken()
                questionInhalerThenDashboard()
                timelineHomeAsync()
                getChatMessages()
                updateRewardCount()
            }

            // Consent and app start are awaited in that order before the launched steps. Unlike
            // Start, this path does no token conversion or refresh, chat fetch or reward update.
            UserAction.CreateFinalAccount -> {
                spirometryHappening.setSpirometryHappening(false)
                confirmConsent()
                getAppStartWaiting()
                getManualData()
                questionInhalerThenDashboard()
                timelineHomeAsync()
                uploadFirebaseToken()
            }

            UserAction.SaveSpirometrySession -> {
                // The profile is awaited here, so dashboardSpirometry reads the freshly loaded
                // currentProfile.
                profileDataSource.getProfile()
                dashboardSpirometry()
                timelineHomeAsync()
            }

            UserAction.DeleteSession -> {
                dashboardSpirometry()
                timelineHomeAsync()
            }

            UserAction.InhalerSync -> {
                dashboardDataSource.refreshInhale()
                timelineHomeAsync()
            }

            UserAction.UpdatedGoal -> {
                homeReload()
            }

            UserAction.CompletedRewardTask -> {
                homeReload()
                updateRewardCount()
            }

            UserAction.QuestionnaireExited -> {
                timelineHomeAsync()
                questionAndItsData()
            }

            UserAction.UpdateSessionNotes,
            UserAction.ReturnedToMain,
            UserAction.UpdatedSpo2 -> {
                timelineHomeAsync()
            }

            UserAction.SaveManualData,
            UserAction.UpdatedWeight -> {
                // refreshWeight receives the profile cached before getProfile reloads it below.
                dashboardDataSource.refreshWeight(profileDataSource.currentProfile)
                timelineHomeAsync()
                // A getProfile failure is logged here, so it does not reach the catch in action.
                try {
                    profileDataSource.getProfile()
                } catch (e: Exception) {
                    Timber.e("failed to get profile")
                }
            }

            UserAction.Logout -> {
                // These four resets run one after another before the parallel step starts.
                AosLauncherHolder.launcher.unscheduleSync()
                manualDataDataSource.resetManualData()
                chatDataSource.logout()
                dashboardDataSource.logout()

                // Token deletion and four logouts each run in their own coroutine. joinAll waits
                // for every one of them, so the settings, user and auth are cleared only after
                // they all end. Because the scope uses a SupervisorJob, one failing job does not
                // cancel the others.
                parallel(
                    { firebaseMessagingDataSource.getDeviceToken()?.let { firebaseMessagingDataSource.deleteToken(it) } },
                    timelineDataSource::logout,
                    profileDataSource::logout,
                    homeDataSource::logout,
                    ixrovikLauncher::logout,
                )
                settingsDataSource.clear("STORE_KEY_PREFERRED_EMAIL")
                settingsDataSource.clear("STORE_KEY_GEO_HASH")
                userDataSource.logout()
                authStore.logout()
            }

            else -> {
                // ignore
            }
        }
    }

    /**
     * Each lambda is launched as its own coroutine in scope. With no jobs, joinAll returns at
     * once.
     */
    private suspend fun parallel(vararg jobs: suspend () -> Unit) {
        jobs.map { scope.launch { it() } }.joinAll()
    }

    /**
     * The expiry check runs inside the launched coroutine. userDataSource.refreshToken is called
     * only when isMoreThanHalfwayToExpiring returns true, and process does not wait for it.
     */
    private fun refreshToken() {
        scope.launch {
            if (authStore.timeToExpire().isMoreThanHalfwayToExpiring()) {
                Timber.d("refresh the token")
                userDataSource.refreshToken()
            }
        }
    }

    private suspend fun convertTokenIfNecessaryWaiting() {
        safeUpdate("update token") {
            userDataSource.convertTokenIfNecessary()
        }
    }

    /**
     * Launched without waiting, so Start and CreateFinalAccount continue straight to the next
     * step.
     */
    private fun getManualData() {
        scope.launch {
            safeUpdate("manualData") {
                manualDataDataSource.getManualData()
            }
        }
    }

    private suspend fun getAppStartWaiting() {
        safeUpdate("getAppStartWaiting") {
            start.getAppStart()
        }
    }

    private suspend fun confirmConsent() {
        safeUpdate("manualData") {
            consent.agreeToTerms()
        }
    }

    private fun getChatMessages() {
        // When chat is disabled, nothing is launched.
        if (!chatDataSource.chatEnabled()) return
        scope.launch {
            safeUpdate("chatMessages") {
                chatDataSource.getMessages()
            }
        }
    }

    private fun uploadFirebaseToken() {
        scope.launch {
            try {
                // A null user id skips the upload without logging. Failures are logged without the
                // exception.
                userDataSource.currentUser.id?.let { id ->
                    firebaseMessagingDataSource.uploadToken(id)
                }
            } catch (e: Exception) {
                Timber.e("uploadFirebaseToken failed")
            }
        }
    }

    private fun questionAndItsData() {
        // Both steps share one coroutine, so the dashboard refresh starts only after the
        // questionnaire update has finished or failed. updateDashboardQuestionData has no
        // safeUpdate around it.
        scope.launch {
            safeUpdate("question") { question() }
            updateDashboardQuestionData()
        }
    }

    /**
     * The profile is read once, and only refreshAsthmaSymptoms receives it.
     */
    private fun updateDashboardQuestionData() {
        val profile = profileDataSource.currentProfile
        dashboardDataSource.refreshBreathless()
        dashboardDataSource.refreshMood()
        dashboardDataSource.refreshAsthmaSymptoms(profile)
        dashboardDataSource.refreshCfSymptoms()
    }

    /**
     * The timeline fetch with argument 0 and the home reload become two independent coroutines.
     * This function waits for neither.
     */
    private suspend fun timelineHomeAsync() {
        scope.launch { safeUpdate("timeline") { timelineDataSource.getTimeline(0) } }
        homeReload()
    }

    private fun homeReload() {
        scope.launch { safeUpdate("home") { homeDataSource.homeReload() } }
    }

    private fun updateRewardCount() {
        // The feature flag is checked before launching, so no coroutine starts when enableRewards
        // is false.
        if (!start.getFeatures().enableRewards) return
        scope.launch {
            safeUpdate(
                "rewardCount"
            ) {
                rewardRepository.updateRewardCount()
            }
        }
    }

    /**
     * Inside the coroutine the four steps run in order, each waiting for the one before. A failed
     * step is logged and the next still runs. The location update is then launched separately, so
     * it does not hold up this coroutine.
     */
    private fun questionInhalerThenDashboard() {
        Timber.v("questionInhalerThenDashboard")
        scope.launch {
            safeUpdate("question") { question() }
            safeUpdate("aos") { inhalerInfoDataSource.getInhalerDevices() }
            safeUpdate("ixrovik") { ixrovikLauncher.refreshDevices() }
            safeUpdate("dashboard") { dashboardDataSource.refreshDashboard(profileDataSource.currentProfile) }
            scope.launch { updateLocation() }
        }
    }

    /**
     * Logs "sync name" and "sync name done" at verbose level around block. A thrown Exception is
     * caught and logged at error level without the exception itself.
     */
    private suspend fun safeUpdate(
        name: String,
        block: suspend () -> Unit
    ) {
        try {
            Timber.v("sync $name")
            block()
            Timber.v("sync $name done")
        } catch (e: Exception) {
            Timber.e("sync $name failed")
        }
    }

    /**
     * The old geohash is read before requesting a new location, so the two can be compared. The
     * lazy distance is computed only when the old value is non-empty, because the ||
     * short-circuits. If the new geohash is empty, nothing happens. If the old one is empty, air
     * quality refreshes without computing a distance. With a non-empty old value, a distance of
     * 1500 triggers a refresh, and 400 does not.
     */
    internal suspend fun updateLocation() {
        val oldCoordinates = location.getLatestGeoHash()
        location.requestLocation()
        val distanceToNew = lazy { updateLocationDistanceToNew(oldCoordinates) }
        if (location.getLatestGeoHash().isNotEmpty) {
            if (oldCoordinates.isEmpty || distanceToNew.value > 1000f) {
                dashboardDataSource.refreshAirQuality(location.getLatestGeoHash())
            }
        }
    }

    /**
     * Passes true to updateQuestionnaires. Used both by the Start path and after a questionnaire
     * exits.
     */
    internal suspend fun question() {
        questionDataSource.updateQuestionnaires(true)
    }

    /**
     * Uses the cached profile without reloading it. SaveSpirometrySession awaits getProfile first,
     * but DeleteSession does not.
     */
    private fun dashboardSpirometry() {
        val user = profileDataSource.currentProfile
        dashboardDataSource.refreshSpirometry(user)
    }
}
