package com.callefen.adheriumlib.launch

import android.content.Context

import com.callefen.ixrovik.analytics.IxrovikAnalyticsLogger
import com.callefen.ixrovik.api.IxrovikApi
import com.callefen.ixrovik.api.IxrovikMedicationApi
import com.callefen.ixrovik.config.IxrovikInput
import com.callefen.ixrovik.config.IxrovikLauncher
import com.callefen.ixrovik.nav.IxrovikRouteNavigator

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IxrovikInitializer
@Inject
constructor(
    private val api: IxrovikApi,
    private val medicationApi: IxrovikMedicationApi,
    private val nav: IxrovikRouteNavigator,
    private val logger: IxrovikAnalyticsLogger,
    private val launcher: IxrovikLauncher
) {

    // Loads run on IO, so start returns at once without blocking the caller.
    private val launchWhenReadyScope = CoroutineScope(Dispatchers.IO)

    fun setup(context: Context) {
        LicenceServerStandIn.install()
        // The launcher receives its input before either sync path is started.
        launcher.setInput(
            context,
            IxrovikInput(
                api = api,
                medicationApi = medicationApi,
                routeNavigator = nav,
                an = logger
            )
        )

        launcher.syncLogOutput = true
        // Exactly one sync mode per call: a foreground service, or a periodic job plus in-app
        // monitoring.
        if (IxrovikFeatureFlag.foregroundSync) {
            launcher.serviceLauncher.monitorWithForegroundServiceIfAreAdheriums(context)
        } else {
            launcher.syncLauncher.startPeriodicJob()
            launcher.syncLauncher.monitorInApp()
        }
    }

    fun start(context: Context) {
        launchWhenReadyScope.launch { launcher.load(context) }
    }

    // Calls load directly, so the calling thread is blocked until loading finishes.
    fun startAndWait(context: Context) =
        launcher.load(context)
}
