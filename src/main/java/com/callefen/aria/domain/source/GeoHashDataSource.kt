/*
 * Contract that triggers a location request and stores and returns the latest geohash event.
 */
package com.callefen.aria.domain.source

import com.callefen.aria.domain.model.GeoHashEvent

interface GeoHashDataSource {
    suspend fun requestLocation()
    fun getLatestGeoHash(): GeoHashEvent
    fun setLatestGeoHash(geoHashEvent: GeoHashEvent)
}
