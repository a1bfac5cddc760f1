/*
 * Contract pairing event publishing with a flow that subscribers collect.
 */
package com.callefen.spirometry.measurement.analytics

import kotlinx.coroutines.flow.Flow

interface AnalyticsTracker {
    fun publishEvent(event: AnalyticsEvent)
    fun subscribeToEvents(): Flow<AnalyticsEvent>
}
