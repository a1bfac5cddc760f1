/*
 * Turns a SpiroSessionSummary into a JSON string whose keys are in snake_case, through one shared
 * Json instance configured for that naming. The serializer is looked up on every call, and an
 * exception is thrown when none exists for the type.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.serializerOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import kotlin.reflect.typeOf

public object SpiroSessionSummarySerializer {
    /** snake_case keys (tests_values, session_grading_summary…), as the backend and the details mapper read them. */
    @OptIn(ExperimentalSerializationApi::class)
    private val json = Json { namingStrategy = JsonNamingStrategy.SnakeCase }

    fun serialize(spiroSessionSummary: SpiroSessionSummary): String {
        // serializerOrNull returns null instead of throwing when no serializer is found, so the
        // failure is reported by the throw below.
        val serializer = serializerOrNull(typeOf<SpiroSessionSummary>())
        if (serializer != null) {
            return json.encodeToString(serializer, spiroSessionSummary)
        }
        throw Exception(
                "Serialization is not available for " +
                        SpiroSessionSummary::class.simpleName
        )
    }
}
