/*
 * Translates between the stored participant record and the editable profile form state, in both
 * directions. toViewData builds fresh input states from the injected date and height info and
 * fills them from a saved record, and toParticipantData reads the form back when it is saved.
 * Ethnicity passes through the profile_ethnicity_options string array, so the shown label and the
 * enum are matched by array position. The two when blocks in asEnum and asString must therefore
 * stay in step with each other and with that array's order.
 */
package com.callefen.spirometry.measurement.feature.profile

import android.content.res.Resources
import com.callefen.sdk.airnext.predicted.profile.descriptor.EthnicityDescriptor
import com.callefen.sdk.airnext.predicted.profile.descriptor.SexDescriptor
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.airnext.ParticipantData
import com.callefen.spirometry.measurement.feature.profile.input.AirTempUiState
import com.callefen.spirometry.measurement.feature.profile.input.DateInfo
import com.callefen.spirometry.measurement.feature.profile.input.DateUiState
import com.callefen.spirometry.measurement.feature.profile.input.EthnicityUiState
import com.callefen.spirometry.measurement.feature.profile.input.HeightInfo
import com.callefen.spirometry.measurement.feature.profile.input.HeightUiState
import com.callefen.spirometry.measurement.feature.profile.input.SexUiState
import java.util.Calendar

/**
 * Converts [ParticipantData] ⇄ [ProfileUiState], creating the initial instance as needed.
 */
class ProfileConverter(
  private val res: Resources,
  private val dateInfo: DateInfo,
  private val heightInfo: HeightInfo
) {

  fun toParticipantData(state: ProfileUiState): ParticipantData {
    // Sex has no default. Saving a form where no sex was picked throws IllegalArgumentException
    // here, so nothing is converted.
    val sex = requireNotNull(state.sexUiState.isMale) { "Sex must not be null." }

    return ParticipantData(
      dateOfBirth = state.dateUiState.calendarDate.time,
      heightInCm = state.heightUiState.heightInCm,
      ethnicity = state.ethnicityUiState.ethnicity.asEnum(),
      sex = sex.asEnum(),
      isMetric = state.isMetric,
      ambientTemperature = state.airTempUiState.airTempCelsius
    )
  }

  fun toViewData(participant: ParticipantData, mexicanAllowed: Boolean): ProfileUiState {
    return ProfileUiState(
      heightUiState = HeightUiState(
        heightInfo
      ),
      dateUiState = DateUiState(
        dateInfo
      ),
      sexUiState = SexUiState(),
      ethnicityUiState = EthnicityUiState(
        mexicanAllowed
      ),
      airTempUiState = AirTempUiState()
    ).apply {
      // Calendar.getInstance returns a new Calendar set to now, and its time is then replaced with
      // the stored birth date.
      dateUiState.calendarDate = Calendar.getInstance().also {
        it.time = participant.dateOfBirth
      }
      // A stored record always has a birth date, so it is shown at once. On a fresh form only
      // saveEntry turns this on.
      dateUiState.showDate = true
      heightUiState.setHeightCm(participant.heightInCm)
      // UNSPECIFIED becomes an empty string, meaning no selection, while OTHER maps to the label
      // at index 5.
      ethnicityUiState.ethnicity =
        (participant.ethnicity.takeUnless { it == EthnicityDescriptor.UNSPECIFIED })?.asString().orEmpty()
      sexUiState.isMale = participant.sex.asBoolean()
      isMetric = participant.isMetric
    }
  }

  private fun String.asEnum(): EthnicityDescriptor =
    // Depends on the order of profile_ethnicity_options, so it is fragile with regard to copy-edits.
    when (res.getStringArray(R.array.profile_ethnicity_options).indexOf(this)) {
      0 -> EthnicityDescriptor.AFROAMERICAN
      1 -> EthnicityDescriptor.CAUCASIAN
      2 -> EthnicityDescriptor.NORTHEASTASIAN
      3 -> EthnicityDescriptor.SOUTHEASTASIAN
      4 -> EthnicityDescriptor.MEXICAN_AMERICAN
      else -> EthnicityDescriptor.OTHER
    }

  private fun Boolean.asEnum(): SexDescriptor =
    when (this) {
      true -> SexDescriptor.MALE
      else -> SexDescriptor.FEMALE
    }

  private fun EthnicityDescriptor.asString(): String =
    res.getStringArray(R.array.profile_ethnicity_options)[
      when (this) {
        EthnicityDescriptor.AFROAMERICAN -> 0
        EthnicityDescriptor.CAUCASIAN -> 1
        EthnicityDescriptor.NORTHEASTASIAN -> 2
        EthnicityDescriptor.SOUTHEASTASIAN -> 3
        EthnicityDescriptor.MEXICAN_AMERICAN -> 4
        EthnicityDescriptor.UNSPECIFIED, EthnicityDescriptor.OTHER -> 5
      }
    ]

  /**
   * Every value other than MALE, including any value that is neither, reads as not male.
   */
  private fun SexDescriptor.asBoolean(): Boolean =
    when (this) {
      SexDescriptor.MALE -> true
      else -> false
    }

}
