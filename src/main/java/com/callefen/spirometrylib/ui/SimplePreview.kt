/*
 * Preview annotation that draws the composable over a plain background.
 */
package com.callefen.spirometrylib.ui

import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
annotation class SimplePreview
