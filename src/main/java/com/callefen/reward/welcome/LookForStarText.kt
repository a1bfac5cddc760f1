/*
 * Displays the look-for-star string centred in black, using the theme's medium h2 style, which is
 * the same styling the welcome title uses.
 */
package com.callefen.reward.welcome

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.callefen.common.ui.AppTheme
import com.callefen.home.R

@Composable
fun LookForStarText() {
	Text(
		text = stringResource(R.string.reward_look_for_star),
		color = AppTheme.colorsLibrary.black,
		textAlign = TextAlign.Center,
		style = AppTheme.typographyLibrary.h2.medium,
	)
}
