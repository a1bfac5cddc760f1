/*
 * Wraps the bundled Roboto bold, regular and mono font resources as single-font FontFamily values
 * for use within this module.
 */
package com.callefen.common.ui

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

internal val appBold = FontFamily(
  Font(R.font.roboto_bold, FontWeight.Normal)
)

internal val appNormal = FontFamily(
  Font(R.font.roboto_regular, FontWeight.Bold)
)

internal val appMono = FontFamily(
  Font(R.font.roboto_mono, FontWeight.Normal)
)
