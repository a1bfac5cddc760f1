/*
 * Shows the reward star drawable at 64 dp, with the look-for-star string as its content
 * description. Unlike the look-for-star image, it has no test tag.
 */
package com.callefen.reward.welcome

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.callefen.home.R

@Composable
fun RewardStarImage() {
	Image(
		painter = painterResource(R.drawable.reward_star),
		contentDescription = stringResource(R.string.reward_look_for_star),
		modifier = Modifier.size(64.dp),
	)
}
