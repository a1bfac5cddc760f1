/*
 * Expansion-change handler that flips the shared expanded state and ignores the Boolean it is
 * passed.
 */
package com.callefen.aria.feature.account

import androidx.compose.runtime.MutableState

internal class ToggleExpanded(
    private val expandedState: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        expandedState.value = !expandedState.value
    }
}
