/*
 * Renders SummaryCardsGroup from a fixed UiState with image 0, sex 1, age 1200, height 0.5, a
 * previous best of 25 and the CONTINUE action.
 */
package com.callefen.spirometry.measurement.feature.result

import androidx.compose.runtime.Composable
import com.callefen.spirometry.measurement.feature.result.calc.NextAction

@Composable
internal fun `SpirometryResultLambda-3`() {
  // manageQuestionnaire and showDontShowAgain are omitted, so they take UiState's defaults.
  SummaryCardsGroup(
    uiState = SpirometryResultViewModel.UiState(
      image = 0,
      userSex = 1f,
      userAge = 1200,
      userHeight = 0.5f,
      previousTestBestScore = 25,
      returnButtonText = NextAction.CONTINUE,
      isSuccessMeasurement = false,
      measurementTips = linkedSetOf()
    )
  )
}
