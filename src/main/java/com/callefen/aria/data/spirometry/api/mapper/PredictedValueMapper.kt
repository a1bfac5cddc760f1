package com.callefen.aria.data.spirometry.api.mapper

import com.callefen.aria.data.spirometry.entity.PredictedValue
import com.callefen.aria.data.spirometry.entity.PredictedValueEntity
import javax.inject.Inject

class PredictedValueMapper @Inject constructor(
    private val scoreMapper: ScoreMapper
) : Mapper<PredictedValue, PredictedValueEntity>() {

    /**
     * lln and z both go through ScoreMapper; z is taken from the entity's predictedValues field.
     */
    override fun map(from: PredictedValueEntity): PredictedValue {
        return PredictedValue(
            lln = scoreMapper.map(from.lln),
            z = scoreMapper.map(from.predictedValues))
    }

    override fun reverse(to: PredictedValue): PredictedValueEntity {
        TODO("not implemented")
    }
}
