/*
 * Dismiss handler that closes a menu by writing false into the shared expanded state.
 */
package com.callefen.aria.feature.account

import androidx.compose.runtime.MutableState

internal class CollapseMenu(
    private val expandedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expandedState.value = false
    }
}
