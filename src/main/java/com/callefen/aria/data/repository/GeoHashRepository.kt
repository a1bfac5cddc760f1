/*
 * Holds the app's latest location as a geohash event and refreshes it on demand. The value is
 * seeded once, at construction, from SmartLocation's last known location, or EMPTY when there is
 * none. requestLocation suspends for a single fix, logs and reports the distance and elapsed time,
 * stores the new hash and stops location updates. setLatestGeoHash overwrites the same field, so
 * the last write from either path wins.
 */
package com.callefen.aria.data.repository

import android.content.Context
import android.location.Location
import ch.hsr.geohash.GeoHash
import com.callefen.aria.domain.ext.Constants
import com.callefen.aria.domain.model.GeoHashEvent
import com.callefen.aria.domain.source.GeoHashDataSource
import com.callefen.common.ui.datadog.AnalyticsHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import io.nlopez.smartlocation.SmartLocation
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

@Singleton
class GeoHashRepository @Inject constructor(
    @ApplicationContext private val context: Context
) : GeoHashDataSource {

    private var latestGeoHash: GeoHashEvent =
        SmartLocation.with(context).location().lastLocation?.toHash() ?: EMPTY

    override fun getLatestGeoHash(): GeoHashEvent = latestGeoHash

    override fun setLatestGeoHash(geoHashEvent: GeoHashEvent) {
        latestGeoHash = geoHashEvent
    }

    override suspend fun requestLocation() {
        Timber.d("request location hasCurrent=${latestGeoHash.isNotEmpty}")
        val start = System.currentTimeMillis()
        // The field is assigned only after the callback resumes the continuation; if the caller is
        // cancelled first, the suspend call throws and the previous value stays.
        latestGeoHash = suspendCancellableCoroutine { continuation ->
            SmartLocation.with(context).location()
                .oneFix().start { location ->
                    val time = System.currentTimeMillis() - start
                    // latestGeoHash still holds the previous value here, so while it is EMPTY the
                    // distance is measured from latitude 0, longitude 0.
                    val dist = latestGeoHash.location.distanceTo(location)
                    Timber.d("got a location dist=$dist after $time")
                    val params = mapOf("distanceToNew" to dist, "timeToGetFix" to time)
                    AnalyticsHelper.trackCustomAction("locationFix", params)
                    continuation.resume(location.toHash())
                    stopService()
                }
            // Stops the fix request when the caller is cancelled before a location arrives, since
            // the callback that would otherwise stop it never runs.
            continuation.invokeOnCancellation { stopService() }
        }
    }

    private fun Location.toHash(): GeoHashEvent {
        val hash = GeoHash.geoHashStringWithCharacterPrecision(this.latitude, this.longitude, Constants.Location.GEOHASH_PRECISION)
        return GeoHashEvent(hash, this)
    }

    private fun stopService() {
        Timber.d("GeoHash: Stopping service... ")
        SmartLocation.with(context).location().stop()
    }

    companion object {
        val EMPTY = GeoHashEvent(
            location = Location("p").apply {
                this.latitude = 0.0
                this.longitude = 0.0
            }
        )
    }
}
