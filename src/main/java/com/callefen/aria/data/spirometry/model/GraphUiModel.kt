/*
 * Carries one flow curve per test for the graph; selectedIndex defaults to -1, which matches no
 * curve.
 */
package com.callefen.aria.data.spirometry.model

data class GraphUiModel(
    val flowArrays: List<List<Float>> = mutableListOf(),
    val selectedIndex: Int = -1,
    val shouldShowBestResult: Boolean = false,
    val bestUsable: Usability = Usability.USABLE,
    val overWrittenIndexes: List<Int> = emptyList()
)
