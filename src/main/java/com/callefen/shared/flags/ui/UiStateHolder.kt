package com.callefen.shared.flags.ui

/**
 * state is reassignable, so equals and hashCode change with it; avoid using a holder as a hashed
 * key.
 */
data class UiStateHolder(var state:UiState = UiState())
