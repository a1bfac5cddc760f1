/*
 * Copies a stored test's error flags and display texts into the model TestErrors, which
 * TestValueMapper attaches to each TestValue it builds.
 */
package com.callefen.aria.data.spirometry.api.mapper

import com.callefen.aria.data.spirometry.entity.ErrorsEntity
import com.callefen.aria.data.spirometry.model.TestErrors

import javax.inject.Inject

/**
 * Mapper which map [ErrorsEntity] to [TestErrors]
 */
class TestErrorsMapper @Inject constructor() : Mapper<TestErrors, ErrorsEntity>() {

    /**
     * Each argument reads the same-named ErrorsEntity property through the with receiver, so every
     * value passes through unchanged, with no defaults or conversion.
     */
    override fun map(from: ErrorsEntity) = with(from) {
        TestErrors(
            containsExtrapolated = containsExtrapolated,
            containsSubmaximal = containsSubmaximal,
            containsCough = containsCough,
            containsTermination = containsTermination,
            containsCessation = containsCessation,
            containsError = containsError,
            errorToDisplay = errorToDisplay,
            allErrorsText = allErrorsText
        )
    }

    override fun reverse(to: TestErrors): ErrorsEntity {
        TODO("not implemented")
    }
}
