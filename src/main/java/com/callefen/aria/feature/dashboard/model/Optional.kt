package com.callefen.aria.feature.dashboard.model

/**
 * Wraps a value that may be absent, so a flow can carry "nothing yet" as an element.
 */
data class Optional<out T>(val value: T?)
