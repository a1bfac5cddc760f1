/*
 * Converts a PredictedValueEntity into the domain PredictedValue and relies on the injected
 * ScoreMapper for every field it fills.
 */
package com.callefen.aria.data.spirometry.api.mapper

import com.callefen.aria.data.spirometry.entity.PredictedValue
import com.callefen.aria.data.spirometry.entity.PredictedValueEntity
import javax.inject.Inject

class PredictedValueMapper @Inject constructor(
    private val scoreMapper: ScoreMapper
) : Mapper<PredictedValue, PredictedValueEntity>() {

    /**
     * lln and predictedValues both go through ScoreMapper.
     */
    override fun map(from: PredictedValueEntity): PredictedValue {
        // A new PredictedValue is built on each call, and the entity itself is not kept.
        return PredictedValue(
            lln = scoreMapper.map(from.lln),
            predictedValues = scoreMapper.map(from.predictedValues))
    }

    override fun reverse(to: PredictedValue): PredictedValueEntity {
        TODO("not implemented")
    }
}
