/*
 * Wraps an untyped upstream flow and re-emits only its VersionResponse values, collecting upstream
 * afresh for each collector; everything else, including null, is dropped.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.real.source.VersionResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VersionResponseFilterFlow(private val upstream: Flow<Any?>): Flow<VersionResponse> {
    override suspend fun collect(collector: FlowCollector<VersionResponse>) {
        upstream.collect { value ->
            if (value is VersionResponse) {
                collector.emit(value)
            }
        }
    }
}
