/*
 * Helpers that publish a CLICK event to the shared tracker and then, where one is given, run the
 * caller's action. The composable overload returns a wrapped handler for later use. The plain
 * overload publishes at once. The modifier wraps clickable so that each tap publishes before the
 * click lambda runs.
 */
@file:JvmName("AnalyticsTrackerKt")

package com.callefen.spirometry.measurement.analytics

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/**
 * Nothing is published during composition; an event is sent each time the returned lambda is
 * invoked, using the targetName and map captured by this call.
 */
@Composable
fun clickWithTracking(
    targetName: String,
    map: Map<String, Any> = emptyMap(),
    onClick: () -> Unit
): () -> Unit {
    // The event is published before onClick runs, so it is recorded even if onClick throws.
    return {
        AnalyticsTrackerHolder.instance.publishEvent(
            AnalyticsEvent.clickEvent(
                targetName,
                map
            )
        )
        onClick.invoke()

    }
}

/**
 * Publishes immediately on every call and runs no action of its own.
 */
fun clickWithTracking(name: String, attributes: Map<String, Any> = emptyMap()) {
    AnalyticsTrackerHolder.instance.publishEvent(AnalyticsEvent.clickEvent(name, attributes))
}

/**
 * Same as [clickable], but publishes a click event along with specified attributes.
 */
fun Modifier.clickableWithTracking(
    targetName: String,
    trackingAttributes: Map<String, Any> = emptyMap(),
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    click: () -> Unit
): Modifier = this.clickable(
    enabled = enabled,
    onClickLabel = onClickLabel,
    role = role,
    onClick = {
        AnalyticsTrackerHolder.instance.publishEvent(
            AnalyticsEvent.clickEvent(
                targetName,
                trackingAttributes
            )
        )
        click()
    }
)
