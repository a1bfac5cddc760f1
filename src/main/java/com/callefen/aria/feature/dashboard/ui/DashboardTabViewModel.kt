/*
 * Backs the dashboard tab: it keeps one UiModel in a StateFlow that the screen reads, and decides
 * which cards the dashboard lists. On creation it starts one coroutine per source flow (inhaler
 * list, last session, each chart, air quality, sync status). Each flow is collected by a collector
 * object that is handed this view model, so those collectors can reach _stateUI and
 * buildDashboardList. buildDashboardList turns the non-null outcomes of a UiModel into card
 * entries, keeps them in dashboardItems across calls, sorts them and publishes a copy in
 * itemsList. The remaining public methods change a single state field, start a sync or refresh, or
 * store the location-denied flag in SharedPreferences.
 */
package com.callefen.aria.feature.dashboard.ui

import android.content.SharedPreferences
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.aos.sync.feature.launch.AosLauncherHolder
import com.callefen.aos.sync.feature.launch.InhalerInfoDataSource
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.domain.model.UnitsTypes
import com.callefen.aria.domain.source.GeoHashDataSource
import com.callefen.aria.feature.dashboard.graph.LineSelected
import com.callefen.aria.feature.dashboard.graph.RangeType
import com.callefen.aria.feature.dashboard.model.AirQualityChartData
import com.callefen.aria.feature.dashboard.model.AirQualityLastData
import com.callefen.aria.feature.dashboard.model.DashboardBreathlessChartData
import com.callefen.aria.feature.dashboard.model.DashboardCfSymptomsChartData
import com.callefen.aria.feature.dashboard.model.DashboardInhalerChartData
import com.callefen.aria.feature.dashboard.model.DashboardLastSession
import com.callefen.aria.feature.dashboard.model.DashboardMoodChartData
import com.callefen.aria.feature.dashboard.model.DashboardSpirometryChartData
import com.callefen.aria.feature.dashboard.model.DashboardStepsChartData
import com.callefen.aria.feature.dashboard.model.DashboardWeightChartData
import com.callefen.aria.feature.dashboard.model.Outcome
import com.callefen.translation.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Dependencies are injected; interactor is internal, so code in the same module can reach it
 * through the view model.
 */
class DashboardTabViewModel @Inject constructor(
    internal val interactor: DashboardInteractor,
    private val inhalers: InhalerInfoDataSource,
    private val geoHashRepository: GeoHashDataSource,
) : ViewModel() {

    /**
     * Only read when the initial state is built below; changeRange writes the range into the
     * state, not into this field.
     */
    private var rangeTypeDefault = RangeType.WEEK

    /**
     * Internal rather than private so collectors in the same module can write it; every writer
     * replaces the whole UiModel through copy, so fields not named in a copy keep their values.
     * The sync button's first visibility is read synchronously from the current inhaler list, so
     * with no inhalers known yet it starts hidden.
     */
    internal val _stateUI = MutableStateFlow(
        UiModel(
            rangeType = rangeTypeDefault,
            syncButtonVisible = inhalers.observeInhalerInfos.value.isNotEmpty(),
        ),
    )
    val stateUI: StateFlow<UiModel> = _stateUI

    /**
     * Accumulates card entries across calls to buildDashboardList, and the UI only ever gets a
     * copy. The Int is the medication index for AOS cards and null for every other type, so an
     * equal pair means that card is already present.
     */
    private val dashboardItems = mutableStateListOf<Pair<CardType, Int?>>()

    /**
     * Each flow gets its own coroutine because collect suspends while its flow is active;
     * collecting all flows in one coroutine would stop at the first collect. All of them are
     * cancelled with viewModelScope when the view model is cleared.
     */
    init {
        viewModelScope.launch {
            inhalers.observeInhalerInfos.collect(
                InhalerListCollector(viewModel = this@DashboardTabViewModel),
            )
        }
        viewModelScope.launch {
            interactor.observeLastSession.collect(
                LastSessionCollector(viewModel = this@DashboardTabViewModel),
            )
        }
        viewModelScope.launch {
            interactor.observeInhale.collect(
                InhalerChartCollector(viewModel = this@DashboardTabViewModel),
            )
        }
        viewModelScope.launch {
            interactor.observeWeight.collect(
                WeightChartCollector(viewModel = this@DashboardTabViewModel),
            )
        }
        viewModelScope.launch {
            interactor.observeSpirometry.collect(
                SpirometryChartCollector(viewModel = this@DashboardTabViewModel),
            )
        }
        viewModelScope.launch {
            interactor.observeMood.collect(
                MoodChartCollector(viewModel = this@DashboardTabViewModel),
            )
        }
        viewModelScope.launch {
            interactor.observeBreathless.collect(
                BreathlessChartCollector(viewModel = this@DashboardTabViewModel),
            )
        }
        viewModelScope.launch {
            interactor.observeAirQuality.collect(
                AirQualityChartCollector(viewModel = this@DashboardTabViewModel),
            )
        }
        viewModelScope.launch {
            interactor.observeLastAir.collect(
                AirQualityLastCollector(viewModel = this@DashboardTabViewModel),
            )
        }
        viewModelScope.launch {
            interactor.observeCfSymptoms.collect(
                CfSymptomsChartCollector(viewModel = this@DashboardTabViewModel),
            )
        }
        viewModelScope.launch {
            interactor.observerSteps.collect(
                StepsChartCollector(viewModel = this@DashboardTabViewModel),
            )
        }
        viewModelScope.launch {
            // Sync status comes from the shared launcher holder rather than the interactor, the
            // same launcher that startBackgroundSync calls.
            AosLauncherHolder.launcher.syncAllStatus.collect(
                SyncStatusCollector(viewModel = this@DashboardTabViewModel),
            )
        }
    }

    /**
     * apply writes to disk asynchronously, but the new value is visible at once to
     * getLocationDenied on the same SharedPreferences.
     */
    fun setLocationDenied(sharedPreferences: SharedPreferences, value: Boolean) {
        sharedPreferences.edit().putBoolean(LOCATION_PERMISSION_PERMANENTLY_DENIED_KEY, value).apply()
    }

    /**
     * Returns false when the key has never been written.
     */
    fun getLocationDenied(sharedPreferences: SharedPreferences): Boolean {
        return sharedPreferences.getBoolean(LOCATION_PERMISSION_PERMANENTLY_DENIED_KEY, false)
    }

    /**
     * Returns nothing; it only starts a location request on the geohash source inside
     * viewModelScope, so the request is dropped if the view model is cleared first.
     */
    fun hasPermission() {
        viewModelScope.launch {
            geoHashRepository.requestLocation()
        }
    }

    fun startBackgroundSync() {
        viewModelScope.launch {
            AosLauncherHolder.launcher.sync(true)
            // The loading and button flags are set only after sync(true) returns inside the
            // coroutine, not before the call, and nothing in this method clears them again.
            _stateUI.value = _stateUI.value.copy(
                aosLoading = true,
                syncButtonActive = false,
            )
        }
    }

    /**
     * Each card is added at most once, when its outcome is first non-null; the add steps never
     * take a card out again. Example: a call where weight and spirometry are non-null adds WEIGHT,
     * SPIROMETRY and GRADING, and a second identical call adds none of them again.
     */
    internal fun buildDashboardList(data: UiModel) {
        if (data.lastSession != null &&
            !dashboardItems.contains(Pair(CardType.LAST_SESSION, null))
        ) {
            dashboardItems.add(Pair(first = CardType.LAST_SESSION, second = null))
        }

        if (data.spirometry != null &&
            !dashboardItems.contains(Pair(CardType.SPIROMETRY, null))
        ) {
            dashboardItems.add(Pair(first = CardType.SPIROMETRY, second = null))
            // GRADING has no outcome of its own, so it is added together with SPIROMETRY and its
            // presence is never tested separately.
            dashboardItems.add(Pair(first = CardType.GRADING, second = null))
        }

        if (data.weight != null &&
            !dashboardItems.contains(Pair(CardType.WEIGHT, null))
        ) {
            dashboardItems.add(Pair(first = CardType.WEIGHT, second = null))
        }
        if (data.steps != null &&
            !dashboardItems.contains(Pair(CardType.STEPS, null))
        ) {
            dashboardItems.add(Pair(first = CardType.STEPS, second = null))
        }
        // Only index 0 is checked, so once any inhaler card exists this block is skipped on later
        // calls, whatever the number of medications then.
        if (data.inhale != null &&
            !dashboardItems.contains(Pair(CardType.AOS, 0))
        ) {
            // A non-null outcome that is not Success adds nothing, and neither does a Success with
            // no medications; in both cases the block runs again on the next call. With three
            // medications this adds (AOS,0), (AOS,1) and (AOS,2).
            if (data.inhale is Outcome.Success) {
                val success = data.inhale as Outcome.Success
                for ((index, _) in success.data.medications.withIndex()) {
                    dashboardItems.add(Pair(first = CardType.AOS, second = index))
                }
            }
        }
        if (data.cfSymptoms != null &&
            !dashboardItems.contains(Pair(CardType.SYMPTOMS, null))
        ) {
            dashboardItems.add(Pair(first = CardType.SYMPTOMS, second = null))
        }
        if (data.mood != null &&
            !dashboardItems.contains(Pair(first = CardType.MOOD, second = null))
        ) {
            dashboardItems.add(Pair(first = CardType.MOOD, second = null))
        }
        if (data.airQuality != null &&
            !dashboardItems.contains(Pair(first = CardType.AIR, second = null))
        ) {
            dashboardItems.add(Pair(first = CardType.AIR, second = null))
        }
        if (data.breathlesness != null &&
            !dashboardItems.contains(Pair(first = CardType.BREATH, second = null))
        ) {
            dashboardItems.add(Pair(first = CardType.BREATH, second = null))
        }
        // The order comes from CardTypeComparator. DOCTOR_MESSAGE is appended after this sort and
        // after the filter, so it is always the last entry in the published list, and
        // toMutableStateList gives the state a new list that later changes to dashboardItems do
        // not touch.
        if (dashboardItems.size > 1) {
            dashboardItems.sortWith(CardTypeComparator())
        }
        // remove hidden cards
        dashboardItems.removeIf(DoctorMessageCardFilter)
        // add last card
        dashboardItems.add(Pair(first = CardType.DOCTOR_MESSAGE, second = null))
        // state update
        this._stateUI.value = this._stateUI.value.copy(itemsList = dashboardItems.toMutableStateList())
    }

    fun refreshDashBoard() {
        viewModelScope.launch {
            // loading is set before the refresh starts and is not cleared in this method.
            _stateUI.value = _stateUI.value.copy(loading = true)
            interactor.refreshDashboard()
        }
    }

    /**
     * Select rangeType and update the range for graphs
     */
    fun changeRange(rangeType: RangeType) {
        // Only the state field changes; nothing here calls the interactor, so the new range
        // reaches the graphs through stateUI.
        viewModelScope.launch {
            _stateUI.value = _stateUI.value.copy(rangeType = rangeType)
        }
    }

    fun changeSpirometryLine(line: LineSelected) {
        // Stores which spirometry line is selected; UiModel starts with FVC.
        viewModelScope.launch {
            _stateUI.value = _stateUI.value.copy(line = line)
        }
    }

    companion object {
        /**
         * The stored key is this literal string, so renaming the value would lose flags already
         * saved under the old key.
         */
        const val LOCATION_PERMISSION_PERMANENTLY_DENIED_KEY =
            "LOCATION_PERMISSION_PERMANENTLY_DENIED_KEY"
    }

    /**
     * Each Outcome stays null until its source first delivers, and buildDashboardList treats any
     * non-null outcome as a card to show. itemsList starts as an empty snapshot list and is
     * replaced on every call to buildDashboardList.
     */
    data class UiModel(
        val spirometry: Outcome<DashboardSpirometryChartData>? = null,
        val cfSymptoms: Outcome<DashboardCfSymptomsChartData>? = null,
        val mood: Outcome<DashboardMoodChartData>? = null,
        val lastSession: Outcome<DashboardLastSession>? = null,
        val airQuality: Outcome<AirQualityChartData>? = null,
        val lastAirQuality: Outcome<AirQualityLastData>? = null,
        val steps: Outcome<DashboardStepsChartData>? = null,
        val breathlesness: Outcome<DashboardBreathlessChartData>? = null,
        val inhale: Outcome<DashboardInhalerChartData>? = null,
        val weight: Outcome<DashboardWeightChartData>? = null,
        val profile: Profile? = null,
        val rangeType: RangeType = RangeType.WEEK,
        val unitsTypes: UnitsTypes = UnitsTypes(),
        val loading: Boolean = false,
        val aosLoading: Boolean = false,
        val syncButtonActive: Boolean = true,
        val syncButtonVisible: Boolean = false,
        val errorText: String? = null,
        val event: DashboardEvent = DashboardEvent.Idle,
        val error: Throwable? = null,
        val itemsList: List<Pair<CardType, Int?>> = mutableStateListOf(),
        val line: LineSelected = LineSelected.FVC,
    )

    /**
     * UiModel starts with Idle; Done can carry an optional extra message.
     */
    sealed class DashboardEvent {
        object Idle : DashboardEvent()
        object Error : DashboardEvent()
        data class Done(val additionalMessage: String? = null) : DashboardEvent()
    }

    /**
     * Card identifiers shown on the dashboard
     * @param [value] is a unique value for each card type
     * AOS cards are told apart by the index of the inhaler
     */
    enum class CardType(val value: Int) {
        /**
         * first position
         */
        LAST_SESSION(0),
        SPIROMETRY(1),
        /**
         * Every inhaler card shares this type and is told apart by the pair's second value, the
         * medication index.
         */
        AOS(2),

        /**
         * Values must stay unique: the lookup map keys on them, and associateBy would keep only
         * the last constant for a repeated value.
         */
        GRADING(3),
        BREATH(4),
        SYMPTOMS(5),
        STEPS(6),
        WEIGHT(7),
        AIR(8),
        MOOD(9),
        /**
         * last position
         */
        DOCTOR_MESSAGE(10),
        ;

        companion object {
            /**
             * Map with id values
             */
            private val map = values().associateBy(CardType::value)
            /**
             * Same as reading type.value.
             */
            fun getValue(type: CardType) = type.value
            /**
             * Throws NullPointerException for any number outside 0 to 10, since the map has no
             * entry for it.
             */
            fun fromInt(value: Int) = map[value]!!

            /**
             * String resource for the title of a card
             * @param [type] the card type
             * @return [Int] the string resource id
             */
            fun titleFor(type: CardType): Int {
                // The when is used as the return value, so it must cover all eleven constants;
                // adding a constant fails to compile until it gets a title here.
                return when (type) {
                    WEIGHT -> R.string.weight
                    SPIROMETRY -> R.string.spirometry
                    LAST_SESSION -> R.string.last_session
                    STEPS -> R.string.steps
                    BREATH -> R.string.breathless
                    SYMPTOMS -> R.string.symptoms
                    AIR -> R.string.air_quality
                    MOOD -> R.string.mood
                    GRADING -> R.string.session_grade
                    AOS -> R.string.title_inhaler_use
                    // The doctor message card gets the empty string resource instead of a real
                    // title.
                    DOCTOR_MESSAGE -> R.string.empty
                }
            }
        }
    }
}
