/*
 * Holds the selected group index (-1 by default) and a search string for the flags UI.
 */
package com.callefen.shared.flags.ui

data class UiState(
    val groupSelectedIndex: Int = -1,
    val searchString: String = ""
)
