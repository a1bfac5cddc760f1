/*
 * Renders CountDownGroup with the value 10 and isTapping set to true.
 */
package com.callefen.spirometry.measurement.feature.result

import androidx.compose.runtime.Composable

@Composable
internal fun `SpirometryResultLambda-4`() {
  CountDownGroup(
    text = 10,
    isTapping = true,
  )
}
