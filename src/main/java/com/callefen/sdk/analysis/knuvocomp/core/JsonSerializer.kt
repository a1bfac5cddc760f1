/*
 * Encodes a value to JSON with the default Json instance, finding the serializer from the reified
 * type at run time.
 */
package com.callefen.sdk.analysis.knuvocomp.core

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializerOrNull
import kotlin.reflect.typeOf

internal object JsonSerializer {
    inline fun <reified T> serialize(data: T): String {
        // A type with no serializer gives null here, reported as a plain Exception.
        val serializer =
            serializerOrNull(typeOf<T>()) ?: throw Exception("Serialization is not available for ${T::class.simpleName}")
        return Json.encodeToString(serializer, data)
    }
}
