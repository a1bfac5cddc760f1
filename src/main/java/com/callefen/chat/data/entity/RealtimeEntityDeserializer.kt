/*
 * Custom Gson deserializer for realtime envelopes. It reads a type string and a data object, then
 * decodes data into the entity class that matches the type. It wraps the result with its type in
 * RealtimeTypeDataEntity.
 */
package com.callefen.chat.data.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import java.lang.reflect.Type

class RealtimeEntityDeserializer : JsonDeserializer<RealtimeTypeDataEntity> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): RealtimeTypeDataEntity {
        // A null element fails at once, and a non-object element makes asJsonObject throw.
        with(json?.asJsonObject ?: throw JsonParseException("Invalid JSON")) {
            // A missing type or data key makes these accessors throw instead of returning null.
            val type = get("type").asString
            val data = get("data").asJsonObject

            // Only MESSAGE and UPDATE_MESSAGE_STATUS_BY_DATE are accepted, and any other type
            // stops parsing.
            val typeData: Any? = when (type) {
                "MESSAGE" -> context?.deserialize<RealtimeMessageEntity>(
                    data,
                    RealtimeMessageEntity::class.java
                )

                "UPDATE_MESSAGE_STATUS_BY_DATE" -> context?.deserialize<RealtimeMessageStatusEntity>(
                    data,
                    RealtimeMessageStatusEntity::class.java
                )

                else -> throw JsonParseException("Unknown type: $type")
            }

            // Catches a null context or a null decoded value, so the returned wrapper never holds
            // null.
            typeData ?: throw JsonParseException("Failed to parse type: $data")

            return RealtimeTypeDataEntity(type, typeData)
        }
    }
}
