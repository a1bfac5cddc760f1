package com.callefen.spirometry.measurement.feature.profile.input

/**
 * Marker interface for input states shown in a bottom sheet.
 */
sealed interface BottomSheetUiState
