package com.callefen.aria.feature.main.prefetch

import com.callefen.aria.domain.model.GeoHashEvent

/**
 * Calculate distance between latest geohash and new location
 */
internal fun UserActionRepository.updateLocationDistanceToNew(last: GeoHashEvent): Float {
    // Measured from the stored latest geohash to the location of the passed event, last.
    return location.getLatestGeoHash().location.distanceTo(last.location)
}
