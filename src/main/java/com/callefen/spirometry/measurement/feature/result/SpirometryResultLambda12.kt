/*
 * Draws SpirometryResultContent from a fixed UiState: a successful measurement with the CONTINUE
 * action, questionnaire handling on and two tips.
 */
package com.callefen.spirometry.measurement.feature.result

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.feature.result.calc.NextAction

@Composable
internal fun `SpirometryResultLambda-12`(padding: PaddingValues) {
  // linkedSetOf keeps insertion order, so BEV_XRT comes before CO1 when the set is iterated, and a
  // repeated id would be stored only once.
  SpirometryResultContent(
    uiState = SpirometryResultViewModel.UiState(
      image = R.string.spiro_result_you_earned_it,
      userSex = 0f,
      userAge = 50,
      userHeight = 0f,
      previousTestBestScore = 70,
      returnButtonText = NextAction.CONTINUE,
      isSuccessMeasurement = true,
      manageQuestionnaire = true,
      showDontShowAgain = false,
      measurementTips = linkedSetOf(
        R.string.test_result_tip_BEV_XRT,
        R.string.test_result_tip_CO1
      ),
    ),
  )
}
