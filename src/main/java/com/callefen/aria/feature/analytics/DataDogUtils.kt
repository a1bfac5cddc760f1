/*
 * Sets up Datadog for one region: the SDK instance, a remote Logger, a Timber tree that forwards
 * to it, and RUM. initDatadog stores plain tags and reads the region from local settings.
 * initializeRegion stops and clears any running instance, then builds a new one whose token, site
 * and RUM id follow the region name. Tags from both initDatadog and addTag are replayed onto each
 * rebuilt logger, and passing the same region name again skips the rebuild.
 */
package com.callefen.aria.feature.analytics

import android.content.Context
import android.util.Log
import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.log.Logger
import com.datadog.android.log.Logs
import com.datadog.android.log.LogsConfiguration
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumConfiguration
import com.callefen.aria.domain.source.LocalSettingsDataSource
import com.callefen.common.ui.datadog.AnalyticsHelper
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class DataDogUtils @Inject constructor(
    private val settingsDataSource: LocalSettingsDataSource,
) {
    /**
     * The set drops duplicate plain tags, and the map keeps one value per key.
     */
    private val tagSet = mutableSetOf<String>()
    private val tagMap = mutableMapOf<String, String>()
    private var logger: Logger? = null
    private var currentDataDogSiteName = ""

    object ApplicationIds {
        const val EU_DEV = "<DATADOG_APPLICATION_ID_EU_DEV>"
        const val EU_STAGE = "<DATADOG_APPLICATION_ID_EU_STAGE>"
        const val EU_PROD = "<DATADOG_APPLICATION_ID_EU_PROD>"

        const val US_DEV = "<DATADOG_APPLICATION_ID_US_DEV>"
        const val US_STAGE = "<DATADOG_APPLICATION_ID_US_STAGE>"
        const val US_PROD = "<DATADOG_APPLICATION_ID_US_PROD>"
    }

    object Tokens {
        const val TOKEN_EU_STAGE = "<DATADOG_CLIENT_TOKEN_EU_STAGE>"
        const val TOKEN_EU_PROD = "<DATADOG_CLIENT_TOKEN_EU_PROD>"

        const val TOKEN_US_STAGE = "<DATADOG_CLIENT_TOKEN_US_STAGE>"
        const val TOKEN_US_PROD = "<DATADOG_CLIENT_TOKEN_US_PROD>"
        const val TOKEN_US_DEV = "<DATADOG_CLIENT_TOKEN_US_DEV>"
    }

    object Params {
        const val LOGGER_NAME = "CalleFenHomeLogger"
    }

    private val BuildKind.nearestSite
        get(): DatadogSite {
            // Matches the stored name against DatadogSite names without regard to case: "eu1" or
            // "EU1" gives EU1, and any name with no match falls back to US1.
            return DatadogSite.values().run {
                this.associateBy {
                    it.name.lowercase()
                }
            }[currentDataDogSiteName.lowercase()] ?: DatadogSite.US1
        }

    /**
     * Bundles the values for each environment: the environment name, the remote log threshold, and
     * the RUM application id and client token for the EU and US sites.
     */
    private enum class BuildKind(
        val envName: String,
        val logLevel: Int,
        val applicationIdEu: String,
        val applicationIdUs: String,
        val tokenEu: String,
        val tokenUs: String
    ) {
        Dev(
            envName = "dev",
            logLevel = Log.DEBUG,
            applicationIdEu = ApplicationIds.EU_DEV,
            applicationIdUs = ApplicationIds.US_DEV,
            tokenEu = Tokens.TOKEN_EU_STAGE,
            tokenUs = Tokens.TOKEN_US_DEV
        ),
        Stage(
            envName = "staging",
            logLevel = Log.DEBUG,
            applicationIdEu = ApplicationIds.EU_STAGE,
            applicationIdUs = ApplicationIds.US_STAGE,
            tokenEu = Tokens.TOKEN_EU_STAGE,
            tokenUs = Tokens.TOKEN_US_STAGE
        ),
        Prod(
            envName = "production",
            logLevel = Log.DEBUG,
            applicationIdEu = ApplicationIds.EU_PROD,
            applicationIdUs = ApplicationIds.US_PROD,
            tokenEu = Tokens.TOKEN_EU_PROD,
            tokenUs = Tokens.TOKEN_US_PROD
        )
    }


    fun initDatadog(context: Context, tags: List<String> = emptyList()) {
        tagSet.addAll(tags)
        initializeRegion(context, settingsDataSource.settings.selectedDatadogRegion)
    }

    fun addTag(key: String, value: String) {
        // Does nothing until initializeRegion has built a logger, so a tag added earlier is
        // neither sent nor kept in the map.
        logger?.let {
            // Store map of tags which could be added to the new logger in case of new Region set
            tagMap.put(key, value)

            // Removing the key first leaves one value per key on the logger, and the map put
            // likewise replaces any earlier value.
            it.removeTagsWithKey(key)

            it.addTag(key, value)
        }
    }

    /**
     * Initializes datadog region
     */
    fun initializeRegion(context: Context, datadogSiteName: String) {
        if (currentDataDogSiteName == datadogSiteName) return

        // This is stored before nearestSite is read below, because that getter looks up this
        // field.
        currentDataDogSiteName = datadogSiteName
        // Fixed to Prod, so its environment name, threshold, tokens and RUM ids are the ones used.
        val buildKind = BuildKind.Prod


        val builder = Configuration
            .Builder(
                when (buildKind.nearestSite) {
                    DatadogSite.EU1 -> buildKind.tokenEu
                    else -> buildKind.tokenUs
                },
                buildKind.envName,
                "com.callefen.aria"

            )
        builder.useSite(buildKind.nearestSite)

        // Stops the previous instance and clears its stored data before the new one starts for the
        // chosen site.
        Datadog.stopInstance()
        Datadog.clearAllData()

        val datadogInstance =
            Datadog.initialize(context, builder.build(), TrackingConsent.GRANTED)
        // With no instance nothing else is set up, and the previous logger and tree stay in place.
        if (datadogInstance == null) {
            return
        }
        if (Datadog.isInitialized()) {
            Logs.enable(LogsConfiguration.Builder().build())
            //create logger instance default
            val logger = Logger
                .Builder()
                .setNetworkInfoEnabled(true)
                .setBundleWithTraceEnabled(true)
                .setName(Params.LOGGER_NAME)
                .setService("com.callefen.aria")
                .setRemoteLogThreshold(buildKind.logLevel)
                .setBundleWithRumEnabled(true)
                .build()

            // Add tags to the new logger
            tagSet.forEach {
                logger.addTag(it)
            }
            tagMap.forEach {
                logger.addTag(it.key, it.value)
            }

            // Manually uproot any old tree as we'll plant a new one
            Timber.forest().filterIsInstance<DatadogTreeWithTime>().forEach { Timber.uproot(it) }

            // Earlier DatadogTreeWithTime trees were uprooted just above, so Timber logs go to
            // this logger and not also to an old one.
            Timber.plant(DatadogTreeWithTime(logger))

            this.logger = logger

            // The RUM application id follows the same site rule as the token: the EU id for EU1
            // and the US id otherwise.
            Rum.enable(
                RumConfiguration.Builder(
                    when (buildKind.nearestSite) {
                        DatadogSite.EU1 -> buildKind.applicationIdEu
                        else -> buildKind.applicationIdUs
                    })
                    .disableUserInteractionTracking()
                    .trackLongTasks()
                    .useViewTrackingStrategy(AnalyticsHelper.viewTrackingStrategy)
                    .build()
            )

        }
        Timber.d("dog site ${buildKind.nearestSite}")
        Timber.d("kind $buildKind")
        Timber.d("Build types release")
        Timber.d("flavor = prod")
        Timber.d("version name = 4.7.0-rc10")


    }


}
