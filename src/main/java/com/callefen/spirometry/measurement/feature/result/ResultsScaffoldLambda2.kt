/*
 * Renders ResultsScaffold with an empty first callback and the disabled-button content.
 */
package com.callefen.spirometry.measurement.feature.result

import androidx.compose.runtime.Composable

@Composable
internal fun `ResultsScaffoldLambda-2`() {
  ResultsScaffold(
    {},
    content = ResultsScaffoldLambdas.`lambda-1`,
  )
}
