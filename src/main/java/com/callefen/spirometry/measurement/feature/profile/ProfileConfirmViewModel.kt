/*
 * Backs the profile confirmation flow. It builds the profile UI state from the stored profile or
 * from empty defaults, overrides the air temperature with the device reading, and routes to the
 * temperature, edit or help screens. The confirmation screen and its subscreens share one
 * instance, so edits land in a single stateHolder. confirm() writes the profile back, marks the
 * session confirmed and then moves on to instructions or the test.
 */
package com.callefen.spirometry.measurement.feature.profile

import androidx.lifecycle.ViewModel
import com.callefen.spirometry.measurement.airnext.device.SpirometerDeviceRepository
import com.callefen.spirometry.measurement.feature.common.ConfirmsBackNav
import com.callefen.spirometry.measurement.feature.common.SpirometryInteractor
import com.callefen.spirometry.measurement.feature.profile.input.AirTempUiState
import com.callefen.spirometry.measurement.feature.profile.input.BottomSheetUiState
import com.callefen.spirometry.measurement.feature.profile.input.DateInfo
import com.callefen.spirometry.measurement.feature.profile.input.DateUiState
import com.callefen.spirometry.measurement.feature.profile.input.EthnicityUiState
import com.callefen.spirometry.measurement.feature.profile.input.GetHelpUiState
import com.callefen.spirometry.measurement.feature.profile.input.HeightInfo
import com.callefen.spirometry.measurement.feature.profile.input.HeightUiState
import com.callefen.spirometry.measurement.feature.profile.input.SexUiState
import com.callefen.spirometry.measurement.feature.start.SpirometryInputHolder
import com.callefen.spirometry.measurement.feature.start.SpirometryTestType
import com.callefen.spirometry.measurement.navigation.RouteNavigator
import com.callefen.spirometry.measurement.session.SessionDataSource
import javax.inject.Inject
import kotlin.math.roundToInt

class ProfileConfirmViewModel @Inject constructor(
    private val routeNavigator: RouteNavigator,
    private val spirometryInteractor: SpirometryInteractor,
    private val converter: ProfileConverter,
    private val profileData: ProfileDataSourceInput,
    private val sessionData: SessionDataSource,
    private val inputs: SpirometryInputHolder,
    spirometerDeviceRepository: SpirometerDeviceRepository,
    heightInfo: HeightInfo,
    dateInfo: DateInfo
) : ViewModel(),  ConfirmsBackNav {


    /**
     * Read once at construction, so later changes to the input parameters are not seen here,
     * unlike the getters below.
     */
    val canEditProfile: Boolean = inputs.spirometryInput.parameters.allowEdit
    val showFullDate: Boolean = inputs.spirometryInput.parameters.showPreciseDateOfBirth

    val displayEthnicityAsRace: Boolean
        get() = inputs.spirometryInput.parameters.displayEthnicityAsRace

    /**
     * True only when the warning flag is set and the configured test type is EXHALE.
     */
    val showExhaleMouthpieceWarning: Boolean
        get() = inputs.spirometryInput.parameters.showExhaleMouthpieceWarning
                && inputs.spirometryInput.parameters.config.testType == SpirometryTestType.EXHALE

    // Falls back to an empty profile when none is stored or it cannot be converted
    val stateHolder: ProfileUiState = profileData.profile?.let {
        converter.toViewData(
            it,
            inputs.spirometryInput.parameters.showMexicanAmericanEthnicity
        )
    } ?: ProfileUiState(
        HeightUiState(heightInfo),
        DateUiState(dateInfo),
        SexUiState(),
        EthnicityUiState(inputs.spirometryInput.parameters.showMexicanAmericanEthnicity),
        AirTempUiState()
    )

    /**
     * Runs after stateHolder is assigned, because properties and init blocks run in declaration
     * order; placing this block above stateHolder would not compile. The reading is rounded to the
     * nearest whole degree, so 21.6 becomes 22.
     */
    init {
        // receive temperature from device
        stateHolder.airTempUiState.setAirTempFromDevice(
            spirometerDeviceRepository.temperature.roundToInt())
    }

    val getHelpHolder: GetHelpUiState = GetHelpUiState(
        inputs.spirometryInput.parameters.wrongInfoPhoneNumber
    )

    fun editTemp() {
        routeNavigator.navigateTo(ConfirmRoutes.AIR_TEMPERATURE.route)
    }

    fun onWrongInfo() {
        // When editing is allowed, the full edit screen opens; otherwise the help screen opens
        // instead.
        if (canEditProfile) {
            routeNavigator.navigateTo(ProfileEditRoute.route)
        } else {
            routeNavigator.navigateTo(ConfirmRoutes.GET_HELP.route)
        }
    }

    fun saveEntry(uiState: BottomSheetUiState) {
        routeNavigator.navigateUp()
    }

    val showWrongInfoButton = inputs.spirometryInput.parameters.showProfileWrongInfoButton

    fun confirm() {
        val profile = profileData.profile
        // A locked profile that exists keeps all its stored fields and only takes the new ambient
        // temperature. Otherwise, including when no profile is stored, the whole profile is
        // rebuilt from the UI state.
        profileData.profile = if (!canEditProfile && profile != null) {
            profile.copy(
                ambientTemperature = stateHolder.airTempUiState.airTempCelsius
            )
        } else {
            converter.toParticipantData(stateHolder)
        }
        // The profile and the confirmation flag are both written before the interactor moves on to
        // instructions or the test.
        sessionData.isProfileConfirmed = true

        spirometryInteractor.showInstructionsOrTest()
    }

    override fun onBackConfirm() {
        routeNavigator.exit()
    }
}
