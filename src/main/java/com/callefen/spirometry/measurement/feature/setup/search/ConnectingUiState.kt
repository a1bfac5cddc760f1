/*
 * Models each state of the connect, pair and update flow as a sealed hierarchy, so a when over it
 * can be exhaustive.
 */
package com.callefen.spirometry.measurement.feature.setup.search

sealed class ConnectingUiState {
  object Connecting : ConnectingUiState()

  object Pairing : ConnectingUiState()

  /**
   * This is a plain class, so two instances with equal levels do not compare equal.
   */
  class BatteryTooLow(
    val level: Int,
  ) : ConnectingUiState()

  object Updating : ConnectingUiState()

  object SignatureFailed : ConnectingUiState()

  data class UpdateState(
    val percent: Int,
  ) : ConnectingUiState() {
    /**
     * Converts percent to a fraction, so 45 gives 0.45; the value is not clamped.
     */
    val progress: Float
      get() = percent / 100f
  }

  object UpdateSuccess : ConnectingUiState()

  object UpdateFailure : ConnectingUiState()

  object ConnectionFailed : ConnectingUiState()

  object TimeoutConnecting : ConnectingUiState()
}
