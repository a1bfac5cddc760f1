/*
 * Draws SpirometryResultContent from a fixed UiState: a successful measurement carrying the single
 * BEV_XRT tip, the DONE_AND_TEST action, and questionnaire handling off.
 */
package com.callefen.spirometry.measurement.feature.result

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.feature.result.calc.NextAction

@Composable
internal fun `SpirometryResultLambda-10`(padding: PaddingValues) {
  // Apart from isSuccessMeasurement and the one tip, every value matches SpirometryResultLambda-1,
  // so the two differ only in outcome and tips.
  SpirometryResultContent(
    uiState = SpirometryResultViewModel.UiState(
      image = R.string.spiro_result_you_earned_it,
      userSex = 0f,
      userAge = 50,
      userHeight = 0f,
      previousTestBestScore = 70,
      returnButtonText = NextAction.DONE_AND_TEST,
      isSuccessMeasurement = true,
      manageQuestionnaire = false,
      showDontShowAgain = false,
      measurementTips = linkedSetOf(R.string.test_result_tip_BEV_XRT),
    ),
  )
}
