/*
 * Pairs a geohash string with a Location; isEmpty and isNotEmpty check only the geohash, never the
 * location.
 */
package com.callefen.aria.domain.model

import android.location.Location

data class GeoHashEvent(
    val geoHash: String = "",
    val location: Location
){
    val isEmpty: Boolean get() = geoHash.isEmpty()
    val isNotEmpty: Boolean get() = geoHash.isNotEmpty()
}
