/*
 * Displays the reward welcome title centred in black with the theme's medium h2 style, matching
 * the look-for-star text.
 */
package com.callefen.reward.welcome

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.callefen.common.ui.AppTheme
import com.callefen.home.R

@Composable
fun RewardWelcomeTitle() {
	Text(
		text = stringResource(R.string.reward_welcome_title),
		color = AppTheme.colorsLibrary.black,
		textAlign = TextAlign.Center,
		style = AppTheme.typographyLibrary.h2.medium,
	)
}
