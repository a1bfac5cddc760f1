/*
 * Chooses which Validation variant a question's validation entity becomes, trying the branches in
 * order: a type with a minValue gives a numeric range, a type alone gives a text input kind, a
 * minimumDate gives a calendar range, and anything else, a null entity included, gives null.
 */
package com.callefen.question.repository.mapper

import com.callefen.question.model.Validation
import com.callefen.question.repository.entity.QuestionValidationEntity
import javax.inject.Inject

class QuestionnaireValidationMapper @Inject constructor() :
    Mapper<Validation?, QuestionValidationEntity?>() {

    override fun map(from: QuestionValidationEntity?): Validation? {
        return when {
            // Checked first, so an entity with a type and a minValue becomes Number even if it
            // also has dates; missing hint and unit texts become empty.
            from?.type != null && from.minValue != null -> Validation.Number(
                minValue = from.minValue!!,
                maxValue = from.maxValue!!,
                stepCount = from.stepCount!!,
                type = from.type,
                minHintText = from.minHintText.orEmpty(),
                maxHintText = from.maxHintText.orEmpty(),
                initial = from.initial,
                hintTitleText = from.hintTitleText.orEmpty(),
                unitText = from.unitText.orEmpty()
            )

            // A type without a numeric range selects the kind of text input
            from?.type != null -> when (from.type.lowercase()) {
                "numeric" -> {
                    // Matching is case-insensitive, so "NUMERIC" also lands here.
                    Validation.Text(Validation.ValidateText.NUMERIC)
                }
                "email" -> {
                    Validation.Text(Validation.ValidateText.EMAIL)
                }
                else -> {
                    // Any other type, for example "phone", becomes plain text input.
                    Validation.Text(Validation.ValidateText.TEXT)
                }
            }

            from?.minimumDate != null -> {
                // Reached only when type is null, since every typed entity is handled above.
                Validation.Calendar(
                    from.minimumDate,
                    from.maximumDate!!,
                    from.blockedOutDates!!
                )
            }
            else -> {
                null
            }
        }
    }

    override fun reverse(to: Validation?): QuestionValidationEntity? {
        TODO("Not yet implemented")
    }
}
