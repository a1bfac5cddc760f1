package com.callefen.shared.flags.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * state is snapshot state, so the composables that read it recompose when it is reassigned.
 */
class UiStateHolder(state: UiState = UiState()) {
    var state by mutableStateOf(state)
}
