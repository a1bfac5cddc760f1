/*
 * Maps a style entity to QuestionStyle, turning a null color or image into an empty string so the
 * model never holds null there.
 */
package com.callefen.question.repository.mapper

import com.callefen.question.model.QuestionStyle
import com.callefen.question.repository.entity.QuestionStyleEntity
import javax.inject.Inject

internal class QuestionStyleMapper @Inject constructor() : Mapper<QuestionStyle, QuestionStyleEntity>() {
    override fun map(from: QuestionStyleEntity): QuestionStyle {
        return QuestionStyle(
            color = from.color ?: "",
            image = from.image ?: ""
        )
    }

    override fun reverse(to: QuestionStyle): QuestionStyleEntity {
        TODO("Not yet implemented")
    }
}
