/*
 * Backs the profile editor screen in both create and edit mode. On construction it fills the form
 * from the saved profile if there is one, or from empty inputs, and then sets the air temperature
 * from the spirometer. The screen must call setup with its mode. enterInfo and moreInfo open input
 * pages, and saveEntry closes them. saveAndContinue converts and stores the profile, marks it
 * confirmed and moves on. restoreInputInfo remembers the ethnicity page across a trip to its
 * more-info page.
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
import com.callefen.spirometry.measurement.feature.profile.input.EthnicityMoreInfoRoute
import com.callefen.spirometry.measurement.feature.profile.input.EthnicityUiState
import com.callefen.spirometry.measurement.feature.profile.input.HeightInfo
import com.callefen.spirometry.measurement.feature.profile.input.HeightUiState
import com.callefen.spirometry.measurement.feature.profile.input.InfoType
import com.callefen.spirometry.measurement.feature.profile.input.SexUiState
import com.callefen.spirometry.measurement.feature.start.SpirometryInputHolder
import com.callefen.spirometry.measurement.navigation.RouteNavigator
import com.callefen.spirometry.measurement.session.SessionDataSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.roundToInt

@HiltViewModel
class ProfileEditViewModel @Inject constructor(
  private val routeNavigator: RouteNavigator,
  private val spirometryInteractor: SpirometryInteractor,
  private val converter: ProfileConverter,
  private val profileData: ProfileDataSourceInput,
  private val sessionData: SessionDataSource,
  private val input: SpirometryInputHolder,
  spirometerDeviceRepository: SpirometerDeviceRepository,
  heightInfo: HeightInfo,
  dateInfo: DateInfo
) : ViewModel(), ConfirmsBackNav {

  val stateHolder: ProfileUiState

  private var isCreate: Boolean = false

  private var restoreInputInfo: InfoType? = null

  init {
    // Both branches pass the Mexican-American flag from the spirometry input parameters, so the
    // ethnicity options match whether or not a profile was loaded.
    stateHolder = profileData.profile
      ?.let { converter.toViewData(it, input.spirometryInput.parameters.showMexicanAmericanEthnicity) }
      ?: ProfileUiState(
        HeightUiState(
          heightInfo
        ),
        DateUiState(
          dateInfo
        ),
        SexUiState(),
        EthnicityUiState(
          input.spirometryInput.parameters.showMexicanAmericanEthnicity,
        ),
        AirTempUiState()
      )
    // This runs after either branch, so the device reading replaces any loaded temperature.
    // roundToInt rounds to the nearest whole number, so 21.6 becomes 22, and it throws if the
    // reading is NaN.
    stateHolder.airTempUiState.setAirTempFromDevice(spirometerDeviceRepository.temperature.roundToInt())
  }

  /**
   * The mode stored here decides what onBackConfirm does.
   */
  fun setup(isCreate: Boolean) {
    this.isCreate = isCreate

    // After moreInfo, the next setup call reopens the ethnicity input page once. The flag is then
    // cleared so that later setup calls do not navigate again.
    restoreInputInfo?.let {
      // Restore if we were paused to go to "more info".
      enterInfo(it)
      restoreInputInfo = null
    }
  }

  fun enterInfo(infoType: InfoType) {
    routeNavigator.navigateTo(infoType.route)
  }

  fun moreInfo() {
    routeNavigator.navigateTo(EthnicityMoreInfoRoute.route)
    // Set after navigating and used up by the next setup call.
    restoreInputInfo = InfoType.ETHNICITY
  }

  fun saveEntry(uiState: BottomSheetUiState) {
    // Only a date entry turns on the date display. Every entry closes its page through navigateUp.
    if (uiState is DateUiState) {
      // Show the date.
      stateHolder.dateUiState.showDate = true
    }

    routeNavigator.navigateUp()
  }

  fun saveAndContinue() {
    // Save the data.
    profileData.profile = converter.toParticipantData(stateHolder)
    // Mark the profile as confirmed.
    sessionData.isProfileConfirmed = true
    // Continue to the instructions or the test.
    spirometryInteractor.showInstructionsOrTest()
  }

  override fun onBackConfirm() {
    // In create mode back leaves through exit, and in edit mode it pops one screen.
    if (isCreate) {
      routeNavigator.exit()
    } else {
      routeNavigator.navigateUp()
    }
  }

}
