/*
 * Wraps a mutable, initially empty RegionsCountry list that callers can append to.
 */
package com.callefen.aria.data.model

import com.callefen.aria.domain.model.RegionsCountry

data class Countries(
    val countries: MutableList<RegionsCountry> = mutableListOf()
) {
}
