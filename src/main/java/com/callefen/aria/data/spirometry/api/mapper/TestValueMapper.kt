package com.callefen.aria.data.spirometry.api.mapper

import com.callefen.aria.data.spirometry.entity.TestValueEntity
import com.callefen.aria.data.spirometry.model.TestValue
import com.callefen.aria.data.spirometry.model.Usability

import javax.inject.Inject

/**
 * Mapper that maps [TestValueEntity] to -> [TestValue]
 */
class TestValueMapper @Inject constructor(
    private val scoreMapper: ScoreMapper,
    private val testErrorsMapper: TestErrorsMapper
) :
    Mapper<TestValue, TestValueEntity>() {

    /**
     * inhale and exhale are the durations. processedArray is kept as stored,
     * without the float conversion applied in SpirometryTestMapper2.
     */
    override fun map(from: TestValueEntity) = with(from) {

        // A missing bestTestStatus maps to NOT_USABLE. A string for which Usability.fromString
        // returns null also maps to NOT_USABLE.
        TestValue(
            id = id,
            inhale = durations.inhale,
            exhale = durations.exhale,
            actual = scoreMapper.map(actual),
            zScore = scoreMapper.map(zScore),
            percentPredicted = scoreMapper.map(percentPredicted),
            testErrors = testErrorsMapper.map(errors),
            bestProcessedArrayIndex = bestProcessedArrayIndex,
            processedArray = processedArray.toMutableList(),
            bestUsability = bestTestStatus?.let { Usability.fromString(it) } ?: Usability.NOT_USABLE
        )
    }

    override fun reverse(to: TestValue): TestValueEntity {
        TODO("not implemented")
    }
}
