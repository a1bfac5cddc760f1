/*
 * Holds the list of known regions plus a suggested region, which defaults to Region.EMPTY.
 */
package com.callefen.aria.domain.model

data class Regions(
    val regions: List<Region> = emptyList(),
    val suggestion: Region = Region.EMPTY
) {
    /**
     * Exact id match on the first such entry; later duplicates are ignored, and null comes back
     * when no id matches.
     */
    fun regionWith(id: String): Region? =
        regions.firstOrNull { it.id == id }
}
