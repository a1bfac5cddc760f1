/*
 * Copies the fvc, fev1, pef and fev1fvc values one-to-one from an aggregation value entity into
 * the model, with no conversion or defaulting.
 */
package com.callefen.aria.feature.dashboard.mapper

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.feature.dashboard.entity.AggregationValueEntity
import com.callefen.aria.feature.dashboard.model.AggregationValue
import javax.inject.Inject

class DashboardAggregationValueMapper @Inject constructor() : Mapper<AggregationValue, AggregationValueEntity>() {

    override fun map(from: AggregationValueEntity): AggregationValue {
        // Fields are matched only by name, so swapping two arguments of the same type here would
        // still compile.
        return AggregationValue(
            fvc = from.fvc,
            fev1 = from.fev1,
            pef = from.pef,
            fev1fvc = from.fev1fvc,
        )
    }

    override fun reverse(to: AggregationValue): AggregationValueEntity {
        TODO("Not yet implemented")
    }
}
