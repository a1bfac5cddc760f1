/*
 * Wraps SpirometryResultLambdas.`lambda-9` in a Scaffold with the theme's background colour, and
 * the Scaffold passes its inner PaddingValues to that content.
 */
package com.callefen.spirometry.measurement.feature.result

import androidx.compose.foundation.background
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.callefen.spirometry.measurement.theme.AppTheme

@Composable
internal fun `SpirometryResultLambda-2`() {
  Scaffold(
    modifier = Modifier.background(AppTheme.colors.background),
    content = SpirometryResultLambdas.`lambda-9`,
  )
}
