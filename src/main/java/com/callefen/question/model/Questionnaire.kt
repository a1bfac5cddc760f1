/*
 * Holds a questionnaire's display texts, info type, identity and style; every field defaults, so
 * no-argument construction works.
 */
package com.callefen.question.model

data class Questionnaire(
    val title: String? = null,
    val subTitle: String? = null,
    val hint: String? = null,
    val type: QuestionInfoType = QuestionInfoType.GET_ONE_BY_ONE,
    val id: Int = 0,
    val internalName: String = "",
    val lastCompleted: String = "",
    val style: QuestionnaireStyle? = QuestionnaireStyle()
)
