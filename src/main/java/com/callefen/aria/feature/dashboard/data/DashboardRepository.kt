/*
 * Fetches patient dashboard metrics from DashboardApi, converts each response with its own mapper
 * and publishes the result into one state flow per metric. Every refresh method launches a
 * coroutine on the injected IO dispatcher, emits a loading Outcome, then replaces it with a
 * success or a failed Outcome. refreshDashboard fans out to most of these refreshes, skipping
 * questionnaire-based ones the user has no questionnaire for. Spirometry also feeds the
 * last-session flow, and air quality waits on a geohash lookup first. logout puts every flow back
 * to an empty Optional.
 */
package com.callefen.aria.feature.dashboard.data

import com.callefen.aria.data.api.DashboardApi
import com.callefen.aria.domain.ext.getSupportedLanguage
import com.callefen.aria.domain.model.GeoHashEvent
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.domain.source.GeoHashDataSource
import com.callefen.aria.feature.dashboard.mapper.AirQualityMapper
import com.callefen.aria.feature.dashboard.mapper.DashboardBreathlessMapper
import com.callefen.aria.feature.dashboard.mapper.DashboardCfSymptomsMapper
import com.callefen.aria.feature.dashboard.mapper.DashboardInhaleMapper
import com.callefen.aria.feature.dashboard.mapper.DashboardMoodMapper
import com.callefen.aria.feature.dashboard.mapper.DashboardSpirometryMapper
import com.callefen.aria.feature.dashboard.mapper.DashboardStepsMapper
import com.callefen.aria.feature.dashboard.mapper.DashboardSymptomsMapper
import com.callefen.aria.feature.dashboard.mapper.DashboardTemperatureMapper
import com.callefen.aria.feature.dashboard.mapper.DashboardWeightMapper
import com.callefen.aria.feature.dashboard.mapper.LastAirQualityMapper
import com.callefen.aria.feature.dashboard.model.AggregationData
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
import com.callefen.aria.feature.question.QuestionDataSource
import com.callefen.common.util.CoroutineModule
import com.callefen.common.util.VisibleDateFormats
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Implements DashboardDataSource by pairing each private MutableStateFlow with a read-only
 * SharedFlow view. geoHashDataSource is internal rather than private, so code in the same module
 * can reach it; the repository instance itself is what refreshDashboard hands to fetchGeoHash.
 */
class DashboardRepository @Inject constructor(
  @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
  private val dashboardApi: DashboardApi,
  private val airQualityMapper: AirQualityMapper,
  private val dashboardSpirometryMapper: DashboardSpirometryMapper,
  private val lastAirQualityMapper: LastAirQualityMapper,
  private val dashboardStepsMapper: DashboardStepsMapper,
  private val dashboardSymptomsMapper: DashboardSymptomsMapper,
  private val dashboardCfSymptomsMapper: DashboardCfSymptomsMapper,
  private val dashboardMoodMapper: DashboardMoodMapper,
  private val dashboardWeightMapper: DashboardWeightMapper,
  private val dashboardTemperatureMapper: DashboardTemperatureMapper,
  private val dashboardBreathlessMapper: DashboardBreathlessMapper,
  private val dashboardInhaleMapper: DashboardInhaleMapper,
  private val questionDataSource: QuestionDataSource,
  internal val geoHashDataSource: GeoHashDataSource,
) : DashboardDataSource {
  /**
   * Optional(null) is the "nothing requested yet" state, as distinct from Loading, success or
   * failed. As a StateFlow it replays its latest value to each new collector, and an emission
   * equal to the current value is conflated and not delivered again.
   */
  private val publishLastSession = MutableStateFlow<Optional<Outcome<DashboardLastSession>>>(
    Optional(null)
  )
  /**
   * Typed as SharedFlow so collectors cannot read value or emit; only this class writes to
   * publishLastSession.
   */
  override val observeLastSession: SharedFlow<Optional<Outcome<DashboardLastSession>>> =
    publishLastSession

  /**
   * Besides this flow, a successful spirometry refresh is the only writer of publishLastSession
   * apart from logout.
   */
  private val publishSpirometry = MutableStateFlow<Optional<Outcome<DashboardSpirometryChartData>>>(
    Optional(null)
  )
  override val observeSpirometry: SharedFlow<Optional<Outcome<DashboardSpirometryChartData>>> =
    publishSpirometry

  private val publishBreathless = MutableStateFlow<Optional<Outcome<DashboardBreathlessChartData>>>(
    Optional(null)
  )
  override val observeBreathless: SharedFlow<Optional<Outcome<DashboardBreathlessChartData>>> =
    publishBreathless

  private val publishCfSymptoms = MutableStateFlow<Optional<Outcome<DashboardCfSymptomsChartData>>>(
    Optional(null)
  )
  override val observeCfSymptoms: SharedFlow<Optional<Outcome<DashboardCfSymptomsChartData>>> =
    publishCfSymptoms

  /**
   * Besides refreshAirQuality, this flow also gets a failed Outcome from refreshDashboard when no
   * usable geohash arrives.
   */
  private val publishAirQuality = MutableStateFlow<Optional<Outcome<AirQualityChartData>>>(
    Optional(null)
  )
  override val observeAirQuality: SharedFlow<Optional<Outcome<AirQualityChartData>>> =
    publishAirQuality

  private val publishLastAirQuality = MutableStateFlow<Optional<Outcome<AirQualityLastData>>>(
    Optional(
      null
    )
  )
  override val observeLastAirQuality: SharedFlow<Optional<Outcome<AirQualityLastData>>> =
    publishLastAirQuality

  private val publishSteps = MutableStateFlow<Optional<Outcome<DashboardStepsChartData>>>(
    Optional(
      null
    )
  )
  override val observeSteps: SharedFlow<Optional<Outcome<DashboardStepsChartData>>> =
    publishSteps

  private val publishWeight = MutableStateFlow<Optional<Outcome<DashboardWeightChartData>>>(
    Optional(
      null
    )
  )
  override val observeWeight: SharedFlow<Optional<Outcome<DashboardWeightChartData>>> =
    publishWeight

  private val publishTemperature =
    MutableStateFlow<Optional<Outcome<DashboardTemperatureChartData>>>(
      Optional(
        null
      )
    )
  override val observeTemperature: SharedFlow<Optional<Outcome<DashboardTemperatureChartData>>> =
    publishTemperature

  private val publishMood = MutableStateFlow<Optional<Outcome<DashboardMoodChartData>>>(
    Optional(
      null
    )
  )
  override val observeMood: SharedFlow<Optional<Outcome<DashboardMoodChartData>>> =
    publishMood

  private val publishSymptoms =
    MutableStateFlow<Optional<Outcome<DashboardSymptomsChartData>>>(Optional(null))
  override val observeSymptoms: SharedFlow<Optional<Outcome<DashboardSymptomsChartData>>> =
    publishSymptoms

  private val publishInhale =
    MutableStateFlow<Optional<Outcome<DashboardInhalerChartData>>>(Optional(null))
  override val observeInhale: SharedFlow<Optional<Outcome<DashboardInhalerChartData>>> =
    publishInhale

  /**
   * CoroutineScope adds a plain Job to the dispatcher context, so all refreshes and logout run as
   * children of one job that nothing in this class cancels.
   */
  private val coroutineScope = CoroutineScope(dispatcher)

  /**
   * The resets run inside a launched coroutine, so logout returns before they happen, and a
   * refresh still in flight can emit its result after the reset.
   */
  override fun logout() {
    coroutineScope.launch(dispatcher) {
      publishLastSession.emit(Optional(null))

      publishSpirometry.emit(Optional(null))
      publishBreathless.emit(Optional(null))
      publishCfSymptoms.emit(Optional(null))
      publishAirQuality.emit(Optional(null))
      publishLastAirQuality.emit(Optional(null))
      publishSteps.emit(Optional(null))
      publishWeight.emit(Optional(null))
      publishTemperature.emit(Optional(null))
      publishMood.emit(Optional(null))
      publishSymptoms.emit(Optional(null))
      publishInhale.emit(Optional(null))
    }
  }

  /**
   * Spirometry, steps, inhale and weight always refresh; mood, breathlessness and CF symptoms
   * refresh only when a questionnaire with the matching internalName is present at call time.
   * Temperature and asthma symptoms are not refreshed here. Each call launches its own coroutine,
   * so the call order does not fix the order in which results arrive.
   */
  override fun refreshDashboard(profile: Profile) {
    val questionnaires = questionDataSource.questionnaires
    if (questionnaires.any { it.internalName == MOOD_NAME }) {
      refreshMood()
    }
    refreshSpirometry(profile)
    if (questionnaires.any { it.internalName == BREATHLESSNESS_NAME }) {
      refreshBreathless()
    }
    if (questionnaires.any { it.internalName == CF_NAME }) {
      refreshCfSymptoms()
    }
    coroutineScope.launch {
      // Waits at most 30000 ms (30 seconds) for the lookup; a timeout gives null and takes the
      // else branch.
      val geohash = withTimeoutOrNull(30000L) {
        fetchGeoHash(this@DashboardRepository)
      }
      // A null result or one whose isEmpty is true publishes a failed Outcome on the air-quality
      // flow only; the last-air-quality flow keeps whatever it held.
      if (geohash != null && !geohash.isEmpty) {
        refreshAirQuality(geohash)
        refreshLastAirQuality(geohash)
      } else {
        publishAirQuality.emit(Optional(Outcome.failed(IllegalArgumentException("Unknown geohash"))))
      }
    }
    refreshSteps(profile)
    refreshInhale()
    refreshWeight(profile)
  }

  /**
   * Sends the profile id, the device's default time-zone id and the grouping. Both the chart and
   * the derived last session must succeed before either success is emitted; on failure only the
   * spirometry flow gets failed, and publishLastSession keeps its previous value.
   */
  override fun refreshSpirometry(profile: Profile) {
    coroutineScope.launch {
      publishSpirometry.emit(Optional(Outcome.Loading(true)))
      try {
        val entity =
          dashboardApi.getSpirometrySessions(profile.id, TimeZone.getDefault().id, GROUP_BY)
        val data = dashboardSpirometryMapper.map(entity)
        // Runs before any success is published, so an exception thrown while deriving the session
        // also ends in a failed spirometry Outcome.
        val lastSessionData = extractLastSessionData(data.aggregationData)
        publishSpirometry.emit(Optional(Outcome.success(data)))
        publishLastSession.emit(Optional(Outcome.success(lastSessionData)))
      } catch (exception: Exception) {
        publishSpirometry.emit(Optional(Outcome.failed(exception)))
      }
    }
  }

  /**
   * Takes no profile; the request carries only the time-zone id, the grouping and LAST_N.
   */
  override fun refreshBreathless() {
    coroutineScope.launch {
      publishBreathless.emit(Optional(Outcome.Loading(true)))
      try {
        val timezone = TimeZone.getDefault().id
        val apiResponse = dashboardApi.getBreathlessness(timezone, GROUP_BY, LAST_N)
        val data = dashboardBreathlessMapper.map(apiResponse)
        publishBreathless.emit(Optional(Outcome.success(data)))
      } catch (exception: Exception) {
        publishBreathless.emit(Optional(Outcome.failed(exception)))
      }
    }
  }

  override fun refreshCfSymptoms() {
    coroutineScope.launch {
      publishCfSymptoms.emit(Optional(Outcome.loading(true)))
      try {
        val timezone = TimeZone.getDefault().id
        val apiResponse = dashboardApi.getCfSymptoms(timezone, GROUP_BY, LAST_N)
        val data = dashboardCfSymptomsMapper.map(apiResponse)
        publishCfSymptoms.emit(Optional(Outcome.success(data)))
      } catch (exception: Exception) {
        publishCfSymptoms.emit(Optional(Outcome.failed(exception)))
      }
    }
  }

  /**
   * The language comes from the device locale via getSupportedLanguage. The !! turns a null
   * response into a NullPointerException, which the catch below publishes as a failed Outcome.
   */
  override fun refreshAirQuality(geohash: GeoHashEvent) {
    coroutineScope.launch {
      publishAirQuality.emit(Optional(Outcome.loading(true)))
      try {
        val data = airQualityMapper.map(
          dashboardApi.getAirQuality(
            geohash.geoHash,
            Locale.getDefault().getSupportedLanguage(),
            GROUP_BY,
            LAST_N
          )!!
        )
        publishAirQuality.emit(Optional(Outcome.success(data)))
      } catch (exception: Exception) {
        publishAirQuality.emit(Optional(Outcome.failed(exception)))
      }
    }
  }

  /**
   * Unlike refreshAirQuality, the request carries only the geohash and language, with no grouping
   * or count; a null response fails the same way through !!.
   */
  override fun refreshLastAirQuality(geohash: GeoHashEvent) {
    coroutineScope.launch {
      publishLastAirQuality.emit(Optional(Outcome.loading(true)))
      try {
        val data = lastAirQualityMapper.map(
          dashboardApi.getLastAirQuality(
            geohash.geoHash,
            Locale.getDefault().getSupportedLanguage()
          )!!
        )
        publishLastAirQuality.emit(Optional(Outcome.success(data)))
      } catch (exception: Exception) {
        publishLastAirQuality.emit(Optional(Outcome.failed(exception)))
      }
    }
  }

  /**
   * Arguments here go grouping, time zone, count, whereas breathlessness, CF symptoms and mood put
   * the time zone first; keep each call matched to its DashboardApi signature when editing.
   */
  override fun refreshSteps(profile: Profile) {
    coroutineScope.launch {
      publishSteps.emit(Optional(Outcome.loading(true)))
      try {
        val timezone = TimeZone.getDefault().id
        val apiResponse = dashboardApi.getStepsHistory(GROUP_BY, timezone, LAST_N)
        val data = dashboardStepsMapper.map(apiResponse)
        publishSteps.emit(Optional(Outcome.success(data)))
      } catch (exception: Exception) {
        publishSteps.emit(Optional(Outcome.failed(exception)))
      }
    }
  }

  /**
   * The inhaler request has no grouping argument, only the time-zone id and LAST_N.
   */
  override fun refreshInhale() {
    coroutineScope.launch {
      publishInhale.emit(Optional(Outcome.loading(true)))
      try {
        val timezone = TimeZone.getDefault().id
        val apiResponse = dashboardApi.getInhaleHistory(timezone, LAST_N)
        val data = dashboardInhaleMapper.map(apiResponse)
        publishInhale.emit(Optional(Outcome.success(data)))
      } catch (exception: Exception) {
        publishInhale.emit(Optional(Outcome.failed(exception)))
      }
    }
  }

  /**
   * Uses named arguments and sends the profile id and locale language rather than a time zone.
   * refreshDashboard does not call this method, so it runs only when called directly.
   */
  override fun refreshAsthmaSymptoms(profile: Profile) {
    coroutineScope.launch {
      publishSymptoms.emit(Optional(Outcome.loading(true)))
      try {
        val apiResponse = dashboardApi.getAsthmaSymptoms(
          profileId = profile.id,
          language = Locale.getDefault().getSupportedLanguage(),
          groupBy = GROUP_BY,
          lastN = LAST_N,
        )
        val data = dashboardSymptomsMapper.map(apiResponse)
        publishSymptoms.emit(Optional(Outcome.success(data)))
      } catch (exception: Exception) {
        publishSymptoms.emit(Optional(Outcome.failed(exception)))
      }
    }
  }

  /**
   * refreshDashboard calls this only when a questionnaire named MOOD_NAME exists.
   */
  override fun refreshMood() {
    coroutineScope.launch {
      publishMood.emit(Optional(Outcome.loading(true)))
      try {
        val timezone = TimeZone.getDefault().id
        val apiResponse = dashboardApi.getMoodHistory(timezone, GROUP_BY, LAST_N)
        val data = dashboardMoodMapper.map(apiResponse)
        publishMood.emit(Optional(Outcome.success(data)))
      } catch (exception: Exception) {
        publishMood.emit(Optional(Outcome.failed(exception)))
      }
    }
  }

  /**
   * Same request shape as refreshAsthmaSymptoms, keyed by profile id and language, and likewise
   * never called from refreshDashboard.
   */
  override fun refreshTemperature(profile: Profile) {
    coroutineScope.launch {
      publishTemperature.emit(Optional(Outcome.loading(true)))
      try {
        val apiResponse = dashboardApi.getTemperatureHistory(
          profileId = profile.id,
          language = Locale.getDefault().getSupportedLanguage(),
          groupBy = GROUP_BY,
          lastN = LAST_N,
        )
        val data = dashboardTemperatureMapper.map(apiResponse)
        publishTemperature.emit(Optional(Outcome.success(data)))
      } catch (exception: Exception) {
        publishTemperature.emit(Optional(Outcome.failed(exception)))
      }
    }
  }

  /**
   * Grouping comes before the time zone here, as in refreshSteps.
   */
  override fun refreshWeight(profile: Profile) {
    coroutineScope.launch {
      publishWeight.emit(Optional(Outcome.loading(true)))
      try {
        val timezone = TimeZone.getDefault().id
        val apiResponse = dashboardApi.getWeightHistory(GROUP_BY, timezone, LAST_N)
        val data = dashboardWeightMapper.map(apiResponse)
        publishWeight.emit(Optional(Outcome.success(data)))
      } catch (exception: Exception) {
        publishWeight.emit(Optional(Outcome.failed(exception)))
      }
    }
  }

  /**
   * Computes the latest FEV1 and FVC as percentages of predicted and best, but only when all four
   * reference values are positive. Latest values are not checked, so a zero latest reading gives
   * 0%. Example: latest FEV1 2.4 against predicted 3.0 gives 80, and against best 2.5 gives 96.
   */
  private fun extractLastSessionData(aggregationData: AggregationData): DashboardLastSession {
    return if (aggregationData.predictedValues.fvc > 0 && aggregationData.predictedValues.fev1 > 0 && aggregationData.bestValues.fvc > 0 && aggregationData.bestValues.fev1 > 0) {
      val lastSessionDateTime =
        VisibleDateFormats.formatToLocalTime(aggregationData.lastSessionDateTime)
      val fev1Predicted = calculatePercentage(
        numerator = aggregationData.latestValues.fev1,
        divisor = aggregationData.predictedValues.fev1
      )
      val fev1Best = calculatePercentage(
        numerator = aggregationData.latestValues.fev1,
        divisor = aggregationData.bestValues.fev1
      )
      val fvcPredicted = calculatePercentage(
        numerator = aggregationData.latestValues.fvc,
        divisor = aggregationData.predictedValues.fvc
      )
      val fvcBest = calculatePercentage(
        numerator = aggregationData.latestValues.fvc,
        divisor = aggregationData.bestValues.fvc
      )
      // After the date the positional arguments go FVC predicted, FVC best, FEV1 predicted, FEV1
      // best. This is not the order the values are computed above, so keep them matched to the
      // constructor when editing.
      DashboardLastSession(date = lastSessionDateTime, fvcPredicted, fvcBest, fev1Predicted, fev1Best)
    } else {
      // Placeholder session when any reference value is zero or negative: all four percentages are
      // 0 and the date is now, formatted with format rather than formatToLocalTime.
      DashboardLastSession(date = VisibleDateFormats.format(Date()), 0, 0, 0, 0)
    }
  }

  /**
   * Rounds with roundToInt, so 1.234 / 3.0 * 100 = 41.13 becomes 41 and 82.5 becomes 83. A zero
   * divisor gives 0 instead of Infinity. A NaN ratio makes roundToInt throw, which reaches the
   * spirometry catch as a failure.
   */
  private fun calculatePercentage(numerator: Double, divisor: Double): Int {
    return if (divisor == 0.0) {
      0
    } else {
      ((numerator / divisor) * 100).roundToInt()
    }
  }

  /**
   * The three names are compared against QuestionDataSource questionnaire internalName values to
   * decide which refreshes run. GROUP_BY and LAST_N are sent as strings to each API call that
   * takes a grouping or a count.
   */
  companion object {
    private const val CF_NAME = "cf-questionnaire"
    private const val BREATHLESSNESS_NAME = "breathless-dyspnea"
    private const val MOOD_NAME = "mood"
    private const val GROUP_BY = "day"
    private const val LAST_N = "180"
  }
}
