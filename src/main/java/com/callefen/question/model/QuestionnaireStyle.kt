/*
 * Styles a questionnaire by image name, defaulting to a fixed icon name.
 */
package com.callefen.question.model

data class QuestionnaireStyle(
    val imageName: String = "icon_fab_menu_questionnaire"
)
