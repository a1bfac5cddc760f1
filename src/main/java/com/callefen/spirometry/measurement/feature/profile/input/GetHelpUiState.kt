package com.callefen.spirometry.measurement.feature.profile.input

/**
 * Currently this UiState contains no click listeners or validators.
 */
class GetHelpUiState(val phoneNumber: String?) : BottomSheetUiState
