/*
 * Builds the spirometer settings screen as a composable. It reads the hub's enabled flag and
 * assembles a SpirometryInput from a placeholder participant, the shared WritableParams and
 * processing parameters with adjustVtGraphAndFet off. SpirometrySessionFactory then turns that
 * input into the screen. Analytics events raised by the screen go to SpirometryAnalyticsProcessor,
 * and its close callback navigates up through RouteNavigator.
 */
package com.callefen.spirometrylib.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import com.callefen.hub.data.HubConfigDataSource
import com.callefen.navigation.RouteNavigator
import com.callefen.sdk.airnext.predicted.profile.descriptor.EthnicityDescriptor
import com.callefen.sdk.airnext.predicted.profile.descriptor.SexDescriptor
import com.callefen.spirometry.measurement.airnext.ParticipantData
import com.callefen.spirometry.measurement.feature.start.SpirometryInput
import com.callefen.spirometry.measurement.feature.start.SpirometryParameters
import com.callefen.spirometry.measurement.feature.start.SpirometryProcessingParameters
import com.callefen.spirometry.measurement.feature.start.SpirometrySessionFactory
import com.callefen.spirometrylib.input.ParticipantDataHolder
import com.callefen.spirometrylib.input.WritableParams
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class SpirometerSettingsLauncherViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val writableParams: WritableParams,
    private val analytics: SpirometryAnalyticsProcessor,
    private val routeNavigator: RouteNavigator,
    private val hubConfig: HubConfigDataSource,
) : ViewModel() {
    /**
     * Returns the composable rather than rendering it, so the caller can hold one instance. Each
     * call reads the hub flag again and builds a new input.
     */
    fun launchSettingsComposable(): @Composable () -> Unit {
        // runBlocking blocks the calling thread until isEnabled returns, and that is the main
        // thread when called from composition. The flag is read once per call, so a composable
        // that is already built keeps the value it saw.
        val hubEnabled = runBlocking { hubConfig.isEnabled() }
        // Settings need a full SpirometryInput, so a placeholder participant is supplied with
        // adjustVtGraphAndFet set to false.
        val input = SpirometryInput(
            ParticipantDataHolder(emptyParticipant()),
            writableParams,
            SpirometryParameters(
                processingParameters = SpirometryProcessingParameters(adjustVtGraphAndFet = false)
            ),
        ) { analytics.processAnalyticsEvent(it) }

        // Device scanning is only allowed when the hub is not enabled
        return SpirometrySessionFactory.buildSettingsComposable(
            context,
            input,
            !hubEnabled,
        ) { routeNavigator.navigateUp() }
    }
}

// Placeholder participant data required to build the SpirometryInput
private fun emptyParticipant(): ParticipantData {
    // Date() is taken at the moment of the call, so the birth date differs on each call. Every
    // other field is a fixed constant, for example heightInCm 25 with isMetric false.
    return ParticipantData(
        dateOfBirth = Date(),
        isMetric = false,
        ethnicity = EthnicityDescriptor.OTHER,
        sex = SexDescriptor.FEMALE,
        ambientTemperature = 0f,
        heightInCm = 25,
    )
}
