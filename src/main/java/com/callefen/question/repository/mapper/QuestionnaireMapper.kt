/*
 * Converts a questionnaire entity into the Questionnaire model, turning missing text fields into
 * empty strings and a missing id into 0; a present style goes through the style mapper, while an
 * absent one leaves style null.
 */
package com.callefen.question.repository.mapper

import com.callefen.question.model.QuestionInfoType
import com.callefen.question.model.Questionnaire
import com.callefen.question.repository.entity.QuestionnaireEntity
import javax.inject.Inject

class QuestionnaireMapper @Inject constructor(
    private val questionnaireStyleMapper: QuestionnaireStyleMapper
) : Mapper<Questionnaire, QuestionnaireEntity>() {
    /**
     * Lets callers build the mapper without injection, creating its own style mapper.
     */
    constructor() : this(QuestionnaireStyleMapper())

    override fun map(from: QuestionnaireEntity) = Questionnaire(
        title = from.title.orEmpty(),
        subTitle = from.subTitle.orEmpty(),
        hint = from.hint.orEmpty(),
        type = QuestionInfoType.fromString(from.type.orEmpty()),
        id = from.id ?: 0,
        internalName = from.internalName.orEmpty(),
        lastCompleted = from.lastCompleted.orEmpty(),
        style = from.style?.let { questionnaireStyleMapper.map(it) }
    )

    override fun reverse(to: Questionnaire): QuestionnaireEntity {
        TODO("Not yet implemented")
    }
}
