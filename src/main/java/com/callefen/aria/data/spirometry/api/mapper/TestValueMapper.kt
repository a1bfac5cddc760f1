package com.callefen.aria.data.spirometry.api.mapper

import com.callefen.aria.data.spirometry.entity.TestValueEntity
import com.callefen.aria.data.spirometry.model.TestValue
import com.callefen.aria.data.spirometry.model.Usability

import javax.inject.Inject

/**
 * Mapper that maps [TestValueEntity] to -> [TestValue]
 */
internal class TestValueMapper @Inject constructor(
    private val scoreMapper: ScoreMapper,
    private val testErrorsMapper: TestErrorsMapper
) :
    Mapper<TestValue, TestValueEntity>() {

    /**
     * ti and te are the inhale and exhale durations. trialArray keeps processedArray as stored,
     * without the float conversion applied in SpirometryTestMapper2.
     */
    override fun map(from: TestValueEntity) = with(from) {

        // A missing bestTestStatus maps to NOT_USABLE. A string for which Usability.fromString
        // returns null throws on the !!.
        TestValue(
            id = id,
            ti = durations.inhale,
            te = durations.exhale,
            actual = scoreMapper.map(actual),
            zScore = scoreMapper.map(zScore),
            percentPredicted = scoreMapper.map(percentPredicted),
            errors = testErrorsMapper.map(errors),
            bestTestIndex = bestProcessedArrayIndex,
            trialArray = processedArray,
            bestTestStatus = bestTestStatus?.let { Usability.fromString(it)!! } ?: Usability.NOT_USABLE
        )
    }

    override fun reverse(to: TestValue): TestValueEntity {
        TODO("not implemented")
    }
}
