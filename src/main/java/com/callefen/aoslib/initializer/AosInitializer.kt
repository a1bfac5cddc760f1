/*
 * Configures the AOS sync library by building an AosConfig from injected data sources, the
 * medication repository and two navigation callbacks, then passing it to AosSetup. It copies the
 * force-update flag into the library's dev flags and publishes the resulting launcher through
 * AosSetupCompleteBroadcast, which releases anything waiting on it. Injecting
 * NeedInitializationList makes Dagger construct its dependencies, such as UserActionReporter,
 * before this class exists.
 */
package com.callefen.aoslib.initializer

import com.callefen.aos.sync.feature.launch.AosAnalyticsLogger
import com.callefen.aos.sync.feature.launch.AosConfig
import com.callefen.aos.sync.feature.launch.AosSetup
import com.callefen.aos.sync.feature.launch.InhalerInfoDataSource
import com.callefen.aos.sync.feature.launch.InhalerSessionDataSource
import com.callefen.aos.sync.util.AosDevFeatureFlags
import com.callefen.aoslib.data.repository.InhalerMedicationRepository
import com.callefen.common.util.reporter.ErrorReporter
import com.callefen.navigation.RouteNavigator

import javax.inject.Inject

import timber.log.Timber

class AosInitializer @Inject constructor(
  private val info: InhalerInfoDataSource,
  private val sessions: InhalerSessionDataSource,
  private val aosSetup: AosSetup,
  private val aosSetupComplete: AosSetupCompleteBroadcast,
  private val repo: InhalerMedicationRepository,
  private val aosFirmwareUpdateLauncher: AosFirmwareUpdateLauncher,
  private val routeNavigator: RouteNavigator,
  @Suppress("UNUSED_PARAMETER") private val referenceSoDaggerInitializes: NeedInitializationList,
) {
  fun initialize(editable: Boolean, eventLogger: AosAnalyticsLogger) {
    // The launcher returned here is what gets broadcast at the end; both lambdas only run when the
    // library invokes them.
    val launcher = aosSetup.setup(
      AosConfig(
        AosErrorReporterWrapper(ErrorReporter()),
        eventLogger = eventLogger,
        info,
        sessions,
        medication = repo,
        launchFirmwareUpdate = { aosFirmwareUpdateLauncher.launch() },
        launchSettings = { routeNavigator.navigateTo(AosDevicesActivityRoute) },
      ),
    )
    Timber.d("AOS Initialized force update = ${AosFeatureFlag.forceUpdate}")
    AosDevFeatureFlags.forceFirmwareUpdate = AosFeatureFlag.forceUpdate
    // Publishing comes last, so listeners resume only after the force-update flag has been set.
    aosSetupComplete.setupComplete(launcher)
  }
}
