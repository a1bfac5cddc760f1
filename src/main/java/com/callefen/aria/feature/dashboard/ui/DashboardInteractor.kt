/*
 * Exposes the dashboard's data streams, refreshes the dashboard for the current profile, and works
 * out which units the dashboard shows. The units come from three places: the preferred-units
 * setting, the device locale and the latest manual-data value.
 */
package com.callefen.aria.feature.dashboard.ui

import com.callefen.action.manual.repository.ManualDataDataSource
import com.callefen.aria.data.units.UnitsType
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.domain.model.UnitsTypes
import com.callefen.aria.domain.source.LocalSettingsDataSource
import com.callefen.aria.domain.source.ProfileDataSource
import com.callefen.aria.feature.dashboard.data.DashboardDataSource

import java.util.Locale

import javax.inject.Inject

class DashboardInteractor @Inject constructor(
    private val dashboardDataSource: DashboardDataSource,
    private val profileDataSource: ProfileDataSource,
    private val settingsDataSource: LocalSettingsDataSource,
    private val manualDataDataSource: ManualDataDataSource
) {

    /**
     * These fields are read once, when the interactor is built, so each holds whatever stream the
     * data source exposed at that time.
     */
    val observeAirQuality = dashboardDataSource.observeAirQuality
    val observeBreathless = dashboardDataSource.observeBreathless
    val observeCfSymptoms = dashboardDataSource.observeCfSymptoms
    val observeSpirometry = dashboardDataSource.observeSpirometry
    val observeLastAir = dashboardDataSource.observeLastAirQuality
    val observeLastSession = dashboardDataSource.observeLastSession
    val observerSteps = dashboardDataSource.observeSteps
    val observeInhale = dashboardDataSource.observeInhale
    val observeWeight = dashboardDataSource.observeWeight
    val observeMood = dashboardDataSource.observeMood


    /**
     * The profile is read when this is called, so a profile switch before the call is picked up.
     */
    fun refreshDashboard() {
        val profile = profileDataSource.currentProfile
        dashboardDataSource.refreshDashboard(profile)
    }

    /**
     * Because this is a getter, every access reads the profile again; nothing is cached.
     */
    val profile: Profile get() =  profileDataSource.currentProfile
    val unitsTypes
        get(): UnitsTypes {
            val unitsTypes =
                UnitsType.getUnits(settingsDataSource.settings.preferredUnits)
            val locale: String = Locale.getDefault().country

            /** airQualityUnits: imperial only for users in the US who prefer imperial units,
              metric for everyone else
             */
            val airQualityUnits =
                if (unitsTypes == UnitsType.IMPERIAL && locale == "US") {
                    // For example, preferred imperial with locale country "GB" gives METRIC here,
                    // while general units stay IMPERIAL.
                    UnitsType.IMPERIAL
                } else {
                    UnitsType.METRIC
                }
            // The weight units follow their own flag in the latest manual data, so they can differ
            // from the preferred-units setting.
            val weightUnitsTypeMetric = UnitsType.metricOrImperial(
                manualDataDataSource.observeManualData.value.weightUnitsTypeMetric
            )
            // The arguments are passed in this order: general units, then weight units, then
            // air-quality units.
            return UnitsTypes(unitsTypes, weightUnitsTypeMetric, airQualityUnits)
        }
}
