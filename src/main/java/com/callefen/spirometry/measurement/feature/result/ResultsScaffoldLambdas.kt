/*
 * Holds two stored composable lambdas. The first draws a full-width button labelled with the
 * btn_to_trainer string. The second renders ResultsScaffoldLambda-2, which in turn passes the
 * first lambda to ResultsScaffold as its content.
 */
package com.callefen.spirometry.measurement.feature.result

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.callefen.spirometry.measurement.R

internal object ResultsScaffoldLambdas {
  /**
   * Because enabled is false, Material's Button ignores taps, so the empty onClick never runs.
   */
  internal val `lambda-1`: @Composable () -> Unit = {
    Button(
      modifier = Modifier.fillMaxWidth().buttonInnerPadding(),
      enabled = false,
      content = {
        ButtonText(
          text = stringResource(id = R.string.btn_to_trainer)
        )
      },
      onClick = {  }
    )
  }

  internal val `lambda-2`: @Composable () -> Unit = {
    `ResultsScaffoldLambda-2`()
  }
}
