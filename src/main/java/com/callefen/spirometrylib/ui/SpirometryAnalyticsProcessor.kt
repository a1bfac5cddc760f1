/*
 * Forwards spirometry analytics events to AnalyticsHelper. It copies the event's attributes, adds
 * the spirometer's last known address and firmware version from WritableParams, and then picks the
 * tracking call by event type.
 */
package com.callefen.spirometrylib.ui

import com.callefen.common.ui.datadog.AnalyticsHelper
import com.callefen.spirometry.measurement.analytics.AnalyticsEvent
import com.callefen.spirometry.measurement.analytics.AnalyticsEventType
import com.callefen.spirometrylib.input.WritableParams
import javax.inject.Inject
import timber.log.Timber

/**
 * A class to handle processing of analytics events for Spirometry purposes. Currently supports logging to DataDog.
 */
class SpirometryAnalyticsProcessor @Inject constructor(
    private val writableParams: WritableParams,
) {
    fun processAnalyticsEvent(event: AnalyticsEvent) {
        // Copying to a mutable map lets keys be added without changing the event's own attributes.
        val attributes = event.attributes.toMutableMap()
        // A null or empty address leaves the "spirometer" key out. A non-empty one overwrites any
        // same-named key the event already carried.
        val serial = writableParams.deviceAddress.lastKnownValue
        if (!serial.isNullOrEmpty()) {
            attributes["spirometer"] = serial
        }
        val version = writableParams.deviceFirmwareVersion.lastKnownValue
        if (!version.isNullOrEmpty()) {
            // The emptiness check runs before trimming, so a version made only of whitespace is
            // stored as an empty string.
            attributes["firmware"] = version.trim()
        }

        Timber.tag("@@AAA").d("event: ${event.type} ${event.name} with $attributes")
        // Each of the five listed types maps to one AnalyticsHelper call. Any other type is only
        // logged above and not tracked.
        when (event.type) {
            AnalyticsEventType.ERROR -> {
                Timber.tag("@@AAA").e(event.throwable, "event with error")
                AnalyticsHelper.trackError(
                    event.name,
                    attributes,
                    event.throwable
                )
            }

            AnalyticsEventType.CLICK -> {
                AnalyticsHelper.trackTap(
                    event.name,
                    attributes
                )
            }

            AnalyticsEventType.SCREEN_VIEW -> {
                AnalyticsHelper.viewStart(
                    event.name,
                    attributes = attributes
                )
            }

            AnalyticsEventType.CUSTOM -> {
                AnalyticsHelper.trackCustomAction(
                    event.name,
                    attributes
                )
            }

            AnalyticsEventType.STOP_SCREEN_VIEW -> {
                AnalyticsHelper.viewStop(
                    event.name,
                    attributes
                )
            }

            else -> {}
        }
    }

}
