package com.callefen.aria.feature.dashboard.data

import com.callefen.aria.domain.model.GeoHashEvent

// Requests a location only when no geohash is known yet, then returns the latest one.
internal suspend fun fetchGeoHash(repository: DashboardRepository): GeoHashEvent {
    // If no location arrives, the second read can still be empty and is returned as is.
    if (repository.geoHashDataSource.getLatestGeoHash().isEmpty) {
        repository.geoHashDataSource.requestLocation()
    }
    return repository.geoHashDataSource.getLatestGeoHash()
}
