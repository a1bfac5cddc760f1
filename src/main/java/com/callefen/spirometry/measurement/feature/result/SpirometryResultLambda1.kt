/*
 * Draws SpirometryResultContent from a fixed UiState: an unsuccessful measurement with no tips,
 * the DONE_AND_TEST action, and both questionnaire handling and the don't-show-again option off.
 */
package com.callefen.spirometry.measurement.feature.result

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.feature.result.calc.NextAction

@Composable
internal fun `SpirometryResultLambda-1`(padding: PaddingValues) {
  // Every value is a constant, with sex and height 0, age 50 and a previous best score of 70.
  SpirometryResultContent(
    uiState = SpirometryResultViewModel.UiState(
      image = R.string.spiro_result_you_earned_it,
      userSex = 0f,
      userAge = 50,
      userHeight = 0f,
      previousTestBestScore = 70,
      returnButtonText = NextAction.DONE_AND_TEST,
      isSuccessMeasurement = false,
      measurementTips = linkedSetOf(),
      manageQuestionnaire = false,
      showDontShowAgain = false,
    ),
  )
}
