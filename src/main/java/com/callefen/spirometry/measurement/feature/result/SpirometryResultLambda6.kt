/*
 * Draws SpirometryResultContent from a fixed UiState: an unsuccessful measurement with no tips,
 * the DONE_AND_TEST action and questionnaire handling switched on.
 */
package com.callefen.spirometry.measurement.feature.result

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.feature.result.calc.NextAction

@Composable
internal fun `SpirometryResultLambda-6`(padding: PaddingValues) {
  // Every value matches SpirometryResultLambda-1 except that manageQuestionnaire is true, so the
  // two differ only in that flag.
  SpirometryResultContent(
    uiState = SpirometryResultViewModel.UiState(
      image = R.string.spiro_result_you_earned_it,
      userSex = 0f,
      userAge = 50,
      userHeight = 0f,
      previousTestBestScore = 70,
      returnButtonText = NextAction.DONE_AND_TEST,
      isSuccessMeasurement = false,
      manageQuestionnaire = true,
      showDontShowAgain = false,
      measurementTips = linkedSetOf(),
    ),
  )
}
