package com.callefen.goal.ui

import com.callefen.goal.model.Goal

/**
 * UI state of the goal screen.
 */
sealed class UiState {
    object Loading : UiState()

    /**
     * Every field has a default, so a bare Complete() is a valid empty state with no goal and
     * empty text.
     */
    data class Complete(
        val goal: Goal? = null,
        val text: String = "",
        val buttonLoading: Boolean = false,
        val confirmExit: Boolean = false,
        val confirmRemove: Boolean = false,
        val showDone: Boolean = false,
        val loading: Boolean = false,
    ) : UiState() {
        // Removing is only offered for a goal that already exists.
        val showRemove: Boolean get() = goal?.exists == true
    }

    object NotStarted : UiState()
}
