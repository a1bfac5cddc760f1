/*
 * Emits no UI nodes, so it takes up no layout space.
 */
package com.callefen.reward.welcome

import androidx.compose.runtime.Composable

@Composable
fun RewardWelcomePlaceholder() {
	// Renders nothing.
}
