/*
 * Shows the active star icon in a fixed 64 dp square. Its accessibility description is the same
 * look-for-star string that the matching text composable displays.
 */
package com.callefen.reward.welcome

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.callefen.home.R

@Composable
fun LookForStarImage() {
	Image(
		painter = painterResource(R.drawable.icon_star_active),
		contentDescription = stringResource(R.string.reward_look_for_star),
		modifier = Modifier
			.size(64.dp)
			.testTag("lookForStarImage"),
	)
}
