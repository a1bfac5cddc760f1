package com.callefen.aria.data.spirometry.api.mapper

import com.callefen.aria.data.spirometry.entity.TestValueEntity
import com.callefen.aria.data.spirometry.factories.CallefenMeasurementFactory
import com.callefen.aria.data.spirometry.model.SpirometryTest
import com.callefen.aria.data.spirometry.models.CallefenTrial

import javax.inject.Inject

/**
 * Mapper which map [TestValueEntity] to [SpirometryTest]
 */
class SpirometryTestMapper2 @Inject constructor(
    private val callefenMeasurementFactory: CallefenMeasurementFactory,
    private val sessionGradingMapper: SessionGradingMapper2
) : Mapper<SpirometryTest, TestValueEntity>() {


    /**
     * The entity id must be set, because id!! throws NullPointerException for a test that has
     * none.
     */
    override fun map(from: TestValueEntity): SpirometryTest {
        with(from) {
            // processedArray is converted to floats twice: once for the trial passed to the
            // factory and once for processedFlowCurve. volumeCurve comes from that trial's measurement, so
            // both rest on the same samples.
            val trial = CallefenTrial(
                processedArray.map { it.toFloat() }.toMutableList(),
                duration = durations.exhale
            )
            val callefenMeasurement = callefenMeasurementFactory.getReferenceFromEntity(trial)
            return SpirometryTest(
                id = id!!,
                FVC = actual.fvc,
                FEV1 = actual.fev1,
                FEV1FVC = actual.fev1fvc,
                FVCpredicted = percentPredicted.fvc,
                FEV1predicted = percentPredicted.fev1,
                FEV1FVCpredicted = percentPredicted.fev1fvc,
                PEF = actual.pef,
                duration = durations.exhale,
                processedFlowCurve = processedArray.map { it.toFloat() }.toMutableList(),
                volumeCurve = callefenMeasurement.volumeCurve(),
                trialStatus = sessionGradingMapper.map(errors)
            )
        }
    }

    override fun reverse(to: SpirometryTest): TestValueEntity {
        return TestValueEntity()
    }
}
