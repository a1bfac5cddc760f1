package com.callefen.question.parsers

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.callefen.question.model.QuestionInfoType
import com.callefen.question.repository.entity.AllQuestionsEntity
import com.callefen.question.repository.entity.QuestionOneByOneDataEntity
import com.callefen.question.repository.entity.QuestionnaireDataEntity
import com.callefen.question.repository.entity.QuestionnaireInfoEntity
import com.callefen.question.repository.entity.SummaryEntity
import java.lang.reflect.Type

/**
 * The parser is required to parse the information from the response of api call
 * because in different api cases, it returns different data, for example, sometimes there
 * are no data returns, but objects are returned during certain operations in questionnaire.
 *
 * So by telling the deserializer which one to parse we can gain some control over which data and
 * object type we are looking for
 */
class QuestionnaireInfoEntityDeserializer : JsonDeserializer<QuestionnaireInfoEntity> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): QuestionnaireInfoEntity {
        // Gson passes nulls only for absent input; each check throws IllegalStateException rather
        // than continuing, and the context is not used past this point.
        checkNotNull(json)
        checkNotNull(typeOfT)
        checkNotNull(context)
        val jsonObject = json.asJsonObject
        // "type" must be present and a JSON primitive, otherwise asString throws before any data
        // is read.
        val typeName = jsonObject.get("type").asString
        val type = QuestionInfoType.fromString(typeName)
        // A fresh Gson is used for the nested data, so adapters registered on the calling Gson do
        // not apply to it.
        val gson = Gson()
        // Only NO_SUMMARY tolerates a missing "data" member; every other branch dereferences it.
        val data = jsonObject.getAsJsonObject("data")
        val dataEntity: QuestionnaireDataEntity? = when (type) {
            QuestionInfoType.NO_SUMMARY -> {
                null
            }
            QuestionInfoType.SUMMARY -> gson.fromJson(
                data.asJsonObject,
                SummaryEntity::class.java
            )
            QuestionInfoType.GET_ONE_BY_ONE -> gson.fromJson(
                data.asJsonObject,
                QuestionOneByOneDataEntity::class.java
            )
            QuestionInfoType.GET_ALL -> gson.fromJson(
                data.asJsonObject,
                AllQuestionsEntity::class.java
            )
        }
        // The raw type string from the JSON is stored, not the parsed enum, so the entity keeps
        // the server's spelling.
        return QuestionnaireInfoEntity(jsonObject.get("type").asString, dataEntity)
    }
}
