/*
 * Defines the dashboard's data contract as an interface. Each chart or summary is exposed as a
 * SharedFlow of Optional<Outcome<...>>, and it is paired with a refresh function. Some refreshes
 * take the Profile, the two air-quality refreshes take a GeoHashEvent, and the rest take nothing.
 * Callers collect the flows and call the matching refresh to ask for new data.
 */
package com.callefen.aria.feature.dashboard.data

import com.callefen.aria.domain.model.GeoHashEvent
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.feature.dashboard.model.AirQualityChartData
import com.callefen.aria.feature.dashboard.model.AirQualityLastData
import com.callefen.aria.feature.dashboard.model.DashboardBreathlessChartData
import com.callefen.aria.feature.dashboard.model.DashboardCfSymptomsChartData
import com.callefen.aria.feature.dashboard.model.DashboardInhalerChartData
import com.callefen.aria.feature.dashboard.model.DashboardLastSession
import com.callefen.aria.feature.dashboard.model.DashboardMoodChartData
import com.callefen.aria.feature.dashboard.model.DashboardSpirometryChartData
import com.callefen.aria.feature.dashboard.model.DashboardStepsChartData
import com.callefen.aria.feature.dashboard.model.DashboardSymptomsChartData
import com.callefen.aria.feature.dashboard.model.DashboardTemperatureChartData
import com.callefen.aria.feature.dashboard.model.DashboardWeightChartData
import com.callefen.aria.feature.dashboard.model.Optional
import com.callefen.aria.feature.dashboard.model.Outcome
import kotlinx.coroutines.flow.SharedFlow

interface DashboardDataSource {
    /**
     * A SharedFlow delivers only what is emitted while a collector is subscribed, plus whatever
     * replay the implementation sets up. Collectors should therefore start before, or together
     * with, the matching refresh call.
     */
    val observeBreathless: SharedFlow<Optional<Outcome<DashboardBreathlessChartData>>>
    val observeSteps: SharedFlow<Optional<Outcome<DashboardStepsChartData>>>
    val observeWeight: SharedFlow<Optional<Outcome<DashboardWeightChartData>>>
    val observeTemperature: SharedFlow<Optional<Outcome<DashboardTemperatureChartData>>>
    val observeCfSymptoms: SharedFlow<Optional<Outcome<DashboardCfSymptomsChartData>>>
    val observeInhale: SharedFlow<Optional<Outcome<DashboardInhalerChartData>>>
    val observeMood: SharedFlow<Optional<Outcome<DashboardMoodChartData>>>
    val observeSymptoms: SharedFlow<Optional<Outcome<DashboardSymptomsChartData>>>
    val observeSpirometry: SharedFlow<Optional<Outcome<DashboardSpirometryChartData>>>
    val observeAirQuality: SharedFlow<Optional<Outcome<AirQualityChartData>>>
    val observeLastSession: SharedFlow<Optional<Outcome<DashboardLastSession>>>
    val observeLastAirQuality: SharedFlow<Optional<Outcome<AirQualityLastData>>>

    /**
     * refreshDashboard sits beside the single-chart refreshes, which lets a caller reload one
     * chart without the rest.
     */
    fun refreshDashboard(profile: Profile)
    fun refreshAsthmaSymptoms(profile: Profile)
    fun refreshCfSymptoms()
    /**
     * The geohash is supplied by the caller. In this package fetchGeoHash provides one, asking for
     * a location first only when no geohash is known yet.
     */
    fun refreshLastAirQuality(geohash: GeoHashEvent)
    fun refreshAirQuality(geohash: GeoHashEvent)
    fun refreshSpirometry(profile: Profile)
    fun refreshInhale()
    fun refreshMood()
    fun refreshBreathless()
    fun refreshTemperature(profile: Profile)
    fun refreshWeight(profile: Profile)
    fun refreshSteps(profile: Profile)
    /**
     * logout is declared next to the refresh functions and takes no argument, so it runs without
     * any profile.
     */
    fun logout()
}
