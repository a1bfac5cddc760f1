package com.callefen.sdk.analysis.knuvocomp.api.output

import kotlinx.serialization.serializerOrNull
import kotlinx.serialization.json.Json
import kotlin.reflect.typeOf

public object SpiroSessionSummarySerializer {
    fun serialize(spiroSessionSummary: SpiroSessionSummary): String {
        // Looked up at runtime, returning null rather than throwing when SpiroSessionSummary has
        // no serializer.
        val serializer = serializerOrNull(typeOf<SpiroSessionSummary>())
        if (serializer != null) {
            return Json.encodeToString(serializer, spiroSessionSummary)
        }
        // Reached only when that lookup failed; callers get a plain Exception.
        throw Exception(
                "Serialization is not available for " +
                        SpiroSessionSummary::class.simpleName
        )
    }
}
