/*
 * Converts a SpirometryTest into the CalculateTestEntity sent for calculation, copying its
 * measured values and processed flow curve.
 */
package com.callefen.aria.data.spirometry.api.mapper

import com.callefen.aria.data.spirometry.entity.CalculateTestEntity
import com.callefen.aria.data.spirometry.model.SpirometryTest
import javax.inject.Inject

class CalculateTestMapper @Inject constructor() :
    Mapper<SpirometryTest, CalculateTestEntity>() {
    override fun map(from: CalculateTestEntity): SpirometryTest {
        TODO("not implemented")
    }

    /**
     * FVC, FEV1 and PEF go into the actual fields, and samplingSize is always 0.01 whatever the
     * test.
     */
    override fun reverse(to: SpirometryTest): CalculateTestEntity {
        return CalculateTestEntity(
            fvcActual = to.FVC,
            fev1Actual = to.FEV1,
            pefActual = to.PEF,
            samplingSize = 0.01f,
            processedArray = to.processedFlowCurve
        )
    }
}
