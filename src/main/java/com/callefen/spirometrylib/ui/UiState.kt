/*
 * Defines three fixed UI states as singletons: idle, loading and exit requested.
 */
package com.callefen.spirometrylib.ui

sealed class UiState {
    object Idle : UiState()
    object Loading : UiState()
    object ExitRequest : UiState()
}
