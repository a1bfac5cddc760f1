/*
 * Screen state that ActionViewModel publishes through its stateUI flow.
 */
package com.callefen.action.patientdata

data class UiState(
    val continueButtonLoading: Boolean = false,
)
