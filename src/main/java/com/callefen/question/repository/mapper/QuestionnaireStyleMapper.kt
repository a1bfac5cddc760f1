/*
 * Maps a style entity to QuestionnaireStyle, which carries only an image name.
 */
package com.callefen.question.repository.mapper

import com.callefen.question.model.QuestionnaireStyle
import com.callefen.question.repository.entity.QuestionnaireStyleEntity
import javax.inject.Inject

class QuestionnaireStyleMapper @Inject constructor() :
    Mapper<QuestionnaireStyle, QuestionnaireStyleEntity>() {

    /**
     * A missing image name falls back to a fixed default icon name, so the model never holds null
     * here.
     */
    override fun map(from: QuestionnaireStyleEntity) =
        QuestionnaireStyle(
            imageName = from.imageName ?: "icon_fab_menu_questionnaire"
        )

    override fun reverse(to: QuestionnaireStyle): QuestionnaireStyleEntity {
        TODO("Not yet implemented")
    }
}
