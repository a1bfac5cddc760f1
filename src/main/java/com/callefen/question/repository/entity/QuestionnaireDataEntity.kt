/*
 * An empty abstract base that serves as the declared type of the questionnaire data payload.
 */
package com.callefen.question.repository.entity

abstract class QuestionnaireDataEntity()
