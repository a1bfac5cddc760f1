/*
 * Application entry point that wires up process-wide services once at startup and then reacts to
 * the whole app moving between foreground and background. onCreate runs the setup steps in a fixed
 * order. Crash logging comes first, then hub config, Ixrovik, Datadog, analytics, Aos, version
 * logging, date formats, the process lifecycle observer and Firebase notifications.
 * AriaLifecycleObserver shares appForegroundTracker with the rest of the app: it sets the flag on
 * resume and clears it on pause. It also starts the single Aos sync and keeps the Aos background
 * job scheduled.
 */
package com.callefen.aria

import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.datadog.android.Datadog
import com.callefen.adheriumlib.launch.IxrovikInitializer
import com.callefen.aos.sync.feature.launch.AosLauncherHolder
import com.callefen.aoslib.initializer.AosFirmwareUpdateLauncher
import com.callefen.aoslib.initializer.AosInitializer
import com.callefen.aria.domain.interactor.RegionSyncInteractor
import com.callefen.aria.feature.analytics.AnalyticsTagUpdater
import com.callefen.aria.feature.analytics.AnalyticsUserInfoUpdater
import com.callefen.aria.feature.analytics.DataDogUtils
import com.callefen.aria.feature.analytics.DatadogAosAnalyticsLogger
import com.callefen.aria.feature.analytics.LifecycleLogger
import com.callefen.aria.feature.analytics.PhoneEventLogReceiver
import com.callefen.aria.feature.chat.AriaChatDependencies
import com.callefen.aria.feature.push.FirebaseMessagingInteractor
import com.callefen.common.util.AppForegroundTracker
import com.callefen.common.util.VisibleDateFormats
import com.callefen.common.util.system.ApplicationEvent
import com.callefen.common.util.system.ApplicationEventPublisher
import com.callefen.common.util.system.VersionChangeLogger
import com.callefen.hub.data.HubConfigDataSource
import com.callefen.navigation.RouteNavigator
import com.callefen.spirometrylib.input.WritableParams
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

@HiltAndroidApp
class AriaApp : Hilt_AriaApp() {

    @Inject
    protected lateinit var components: ComponentStarter

    @Inject
    protected lateinit var applicationEvents: ApplicationEventPublisher

    @Inject
    protected lateinit var analyticsUserInfoUpdater: AnalyticsUserInfoUpdater

    @Inject
    protected lateinit var aosAnalyticsWrapper: DatadogAosAnalyticsLogger

    @Inject
    protected lateinit var aosInitializer: AosInitializer

    @Inject
    protected lateinit var aosUpdateLauncher: AosFirmwareUpdateLauncher

    @Inject
    protected lateinit var chatDependencies: AriaChatDependencies

    @Inject
    protected lateinit var tagUpdater: AnalyticsTagUpdater

    @Inject
    protected lateinit var appForegroundTracker: AppForegroundTracker

    @Inject
    protected lateinit var dataDogUtils: DataDogUtils

    @Inject
    protected lateinit var versionChangeLogger: VersionChangeLogger

    @Inject
    protected lateinit var writableParams: WritableParams

    @Inject
    protected lateinit var hubConfig: HubConfigDataSource

    @Inject
    protected lateinit var initializer: IxrovikInitializer

    @Inject
    protected lateinit var regionSyncInteractor: RegionSyncInteractor

    @Inject
    protected lateinit var routeNavigator: RouteNavigator

    @Inject
    protected lateinit var firebaseMessagingInteractor: FirebaseMessagingInteractor

    /**
     * Background scope on the IO dispatcher for startup work; nothing here cancels it, so its jobs
     * live as long as the process.
     */
    private val appScope = CoroutineScope(Dispatchers.IO)

    var killedBySystem = true

    override fun onCreate() {
        // Must come first so every injected field is set before the setup steps read it.
        super.onCreate()
        // Installed before the other steps so an exception thrown by any later setup call is
        // logged.
        setupExceptionHandler()
        setupLifecycleLogging()
        setupLogger()
        // Sets admin to false before setupDataDog and setupAos query hubConfig.
        setupHub()
        setupIxrovik()
        setupDataDog()
        Timber.tag("lifeCycle").i("Application onCreate() started")
        analyticsUserInfoUpdater.listenForUpdates()
        setupAos()
        logVersionChange()
        VisibleDateFormats.setInstance(this)
        // Registered on the process lifecycle, so the observer receives ON_RESUME and ON_PAUSE for
        // the app as a whole, not per activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AriaLifecycleObserver())

        firebaseMessagingInteractor.setupFirebaseNotifications()

        Timber.tag("lifeCycle").i("Application onCreate() finished")
    }

    private fun setupLifecycleLogging() {
        registerActivityLifecycleCallbacks(LifecycleLogger())
        registerShutdownReceiver()
    }

    /**
     * Context.RECEIVER_EXPORTED exists only from API 33, so older versions use the overload
     * without a flags argument.
     */
    private fun registerShutdownReceiver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                PhoneEventLogReceiver(),
                IntentFilter(Intent.ACTION_SHUTDOWN),
                Context.RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(
                PhoneEventLogReceiver(),
                IntentFilter(Intent.ACTION_SHUTDOWN)
            )
        }
    }

    private fun setupExceptionHandler() {
        // The previous handler is kept and called after logging, so the default crash behaviour
        // still runs; if there was none, only the log happens.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            Timber.tag("Uncaught").e(throwable, "Uncaught exception in thread " + thread.name)
            previousHandler?.uncaughtException(thread, throwable)
        }
    }

    private fun setupLogger() {
    }

    private fun setupHub() {
        hubConfig.admin = false
    }

    private fun setupIxrovik() {
        initializer.setup(this)
    }

    private fun setupDataDog() {
        dataDogUtils.initDatadog(this)
        // runBlocking holds the main thread until userType() returns, because updateTags below
        // needs the value synchronously.
        val manualAddress = runBlocking {
            hubConfig.userType().nameForAnalytics
        }
        // Device values are read off the main thread and only non-empty ones are sent. For
        // example, an address "AA:BB" with an empty firmware gives {spiro=AA:BB}; if both are
        // empty, no user properties are added.
        appScope.launch {
            val deviceMac = writableParams.deviceAddress.get()
            val deviceFirmwareVersion =
                writableParams.deviceFirmwareVersion.get()
            val userInfo = buildMap {
                if (deviceMac.isNotEmpty()) {
                    this["spiro"] = deviceMac
                }

                if (deviceFirmwareVersion.isNotEmpty()) {
                    this["spiroFw"] = deviceFirmwareVersion.trim()
                }
            }

            if (userInfo.isNotEmpty()) {
                Datadog.addUserProperties(userInfo)
            }
        }
        // Does not wait for the coroutine above, so tags may be updated before the device
        // properties reach Datadog.
        tagUpdater.updateTags(manualAddress)
    }

    private fun setupAos() {
        // Blocks the main thread for canEdit(), since initialize takes the flag as a plain value.
        val complexManual = runBlocking { hubConfig.canEdit() }
        aosInitializer.initialize(complexManual, aosAnalyticsWrapper)
    }

    private fun logVersionChange() {
        // Runs in the background, so onCreate does not wait for the version check.
        appScope.launch {
            versionChangeLogger.logVersionIfChanged()
        }
    }

    /**
     * Inner so it can read the application's injected fields and call getSystemService.
     */
    inner class AriaLifecycleObserver : LifecycleObserver {
        /**
         * These flags hold state for this process only. firstTimeInForeground separates the launch
         * resume from later returns, and didOneSync limits the Aos sync to the first resume.
         */
        private var firstTimeInForeground = true
        private var didOneSync = false

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onForeground() {
            // On the first resume firstTimeInForeground is true, so no event is published. After
            // onBackground clears inForeground, the next resume gives returnedToForeground true,
            // and the event is published if the user is logged in.
            val returnedToForeground = !appForegroundTracker.inForeground && !firstTimeInForeground
            Timber.d("App returned to foreground was first: $firstTimeInForeground returned $returnedToForeground")
            if (returnedToForeground && loggedIn()) {
                applicationEvents.publish(ApplicationEvent.RETURN_TO_FOREGROUND_LOGGED_IN)
            }
            appForegroundTracker.inForeground = true
            firstTimeInForeground = false
            if (!didOneSync) {
                Timber.d("Start sync")
                AosLauncherHolder.launcher.sync()
                didOneSync = true
            } else {
                Timber.d("Already did sync")
            }
        }

        /**
         * Counts as logged in only when both the auth token and the current profile id are
         * non-empty.
         */
        private fun loggedIn(): Boolean {
            return if (chatDependencies.authToken.isEmpty()) {
                Timber.d("not logged in do not check")
                false
            } else if (chatDependencies.currentProfileId.isEmpty()) {
                Timber.d("no profile do not check")
                false
            } else {
                true
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onBackground() {
            Timber.d("App went to background: ${this@AriaApp}")
            logJobs()
            // Runs on every pause, and the pending jobs are logged before and after so the two
            // lists can be compared.
            AosLauncherHolder.launcher.ensureJobScheduled()
            logJobs("after ensuring")
            // Cleared last so that the next onForeground sees inForeground false and treats the
            // resume as a return.
            appForegroundTracker.inForeground = false
        }

        private fun logJobs(tag: String = "") {
            // From API 34 the scheduler is narrowed to the Aos job namespace, so only those
            // pending jobs are listed; older versions list all of the app's pending jobs.
            var jobsCheck = getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                Timber.d("forNamespace com.callefen.aos")
                jobsCheck = jobsCheck.forNamespace("com.callefen.aos")
            }
            val pendingJobs = jobsCheck.allPendingJobs
            Timber.d("num jobs: ${pendingJobs.size}")
            for (job in pendingJobs) {
                Timber.d("Job $tag: ${job.id} ${job.service.className}")
            }
        }
    }
}
