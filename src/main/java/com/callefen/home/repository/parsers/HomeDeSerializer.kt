/*
 * Turns one section's JSON into a SectionEntity for Gson, choosing the concrete class of the data
 * payload from the type field. deserialize wraps doDeserialize, so any exception is logged and
 * replaced by the shared empty section instead of failing the surrounding parse. doDeserialize
 * parses data first and returns early for types it does not handle. It then reads the plain fields
 * through null-tolerant helpers and builds the call to action.
 */
package com.callefen.home.repository.parsers

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.callefen.goal.repository.GoalEntity
import com.callefen.home.model.SectionType
import com.callefen.home.repository.CallToActionEntity
import com.callefen.home.repository.SectionEntity
import com.callefen.homecard.HomeCardEntity
import com.callefen.reward.progress.RewardProgressEntity
import com.callefen.todo.repository.AssistantWebViewEntity
import com.callefen.todo.repository.ImageMessageEntity
import com.callefen.todo.repository.TaskListEntity
import java.lang.reflect.Type
import timber.log.Timber

/**
 * Custom de-serializer used for de-serializing home screen parts.
 * It is necessary since some tasks and other content are polymorphic
 * and ended up in a "data" element.
 */
class HomeDeSerializer : JsonDeserializer<SectionEntity> {

    /**
     * Never throws. A malformed section yields EMPTY_SECTION, whose type is an empty string.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SectionEntity {
        return try {
            doDeserialize(json, typeOfT, context)
        } catch (e: Exception) {
            Timber.e(e, "unable to parse data skip")
            EMPTY_SECTION
        }
    }

    private fun doDeserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SectionEntity {
        // A null json, type or context throws IllegalStateException, which deserialize catches.
        checkNotNull(json)
        checkNotNull(typeOfT)
        checkNotNull(context)

        val jsonObject = json.asJsonObject
        // A missing type key makes the lookup null, so the call throws and the section ends up
        // empty.
        val sectionType = SectionType.fromString(jsonObject["type"].asString)
        // This Gson has no custom deserializer registered, so payload classes are parsed with
        // default rules.
        val gson = Gson()
        // Throws if data is not an object. If data is absent, the value is null and the handled
        // cases below fail.
        val dataObject = jsonObject.getAsJsonObject("data")

        // A section whose type maps to SectionType.PROGRESS gets its data parsed as
        // RewardProgressEntity. Unlisted types return early.
        val data: Any = when (sectionType) {
            SectionType.TODOS -> gson.fromJson(dataObject.asJsonObject, TaskListEntity::class.java)
            SectionType.IMAGE_MESSAGE -> gson.fromJson(dataObject.asJsonObject, ImageMessageEntity::class.java)
            SectionType.GOALS -> gson.fromJson(dataObject.asJsonObject, GoalEntity::class.java)
            SectionType.ASSISTANT_WEBVIEW -> gson.fromJson(dataObject.asJsonObject, AssistantWebViewEntity::class.java)
            SectionType.HOME_CARD -> gson.fromJson(dataObject.asJsonObject, HomeCardEntity::class.java)
            SectionType.PROGRESS -> gson.fromJson(dataObject.asJsonObject, RewardProgressEntity::class.java)
            else -> return EMPTY_SECTION
        }

        // These keys may be absent or JSON null, which gives an empty string or false.
        val title = jsonObject.extractString(TITLE)
        val subtitle = jsonObject.extractString(SUBTITLE)
        val header = jsonObject.extractString(HEADER)
        val topDivider = jsonObject.extractBoolean(TOP_DIVIDER)
        val type = jsonObject.extractString(TYPE)

        // This title is read from the callToAction object and shadows the section title.
        val callToAction = if (jsonObject.has(CTA)) {
            val ctaInfo = jsonObject[CTA].asJsonObject
            val title = ctaInfo.extractString(TITLE)
            val actionUri = ctaInfo.extractString(ACTION_URI)
            CallToActionEntity(title, actionUri)
        } else {
            CallToActionEntity("", "")
        }

        // type is the raw string from JSON, not the parsed SectionType.
        return SectionEntity(title, subtitle, header, type, topDivider, callToAction, data)
    }

    // json helper to handle null values gracefully
    private fun JsonObject.extractString(field: String): String {
        // An absent key returns null and falls through to run. An explicit null is caught by
        // isJsonNull, so {"title":null} gives "".
        return this[field]?.let {
            if (this[field].isJsonNull) "" else this[field].asString
        } ?: run { "" }
    }

    // json helper to handle null values gracefully
    private fun JsonObject.extractBoolean(field: String): Boolean =
        this[field]?.let {
            // An object or array value makes asBoolean throw, which ends in the empty section.
            if (this[field].isJsonNull) false else this[field].asBoolean
        } ?: run { false }

    companion object {
        private const val TITLE = "title"
        private const val SUBTITLE = "subtitle"
        private const val HEADER = "header"
        private const val TYPE = "type"
        private const val TOP_DIVIDER = "topDivider"
        private const val CTA = "callToAction"
        private const val ACTION_URI = "actionUri"
        /**
         * Uses all the defaults: empty strings, false, the default call to action and null data.
         */
        val EMPTY_SECTION = SectionEntity()
    }
}
