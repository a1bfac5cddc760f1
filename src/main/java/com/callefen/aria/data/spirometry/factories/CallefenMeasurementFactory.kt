/*
 * Picks the sample-rate reference (44100, 48000 or 51200) whose sampleRateFactor for a trial's
 * factor is lowest, then loads that trial into it. The candidates are built fresh on each call,
 * and a new 44100 reference is the starting pick of the fold.
 */
package com.callefen.aria.data.spirometry.factories

import com.callefen.aria.data.spirometry.models.MeasurementReference
import com.callefen.aria.data.spirometry.models.MeasurementReference44100
import com.callefen.aria.data.spirometry.models.MeasurementReference48000
import com.callefen.aria.data.spirometry.models.MeasurementReference51200
import com.callefen.aria.data.spirometry.models.CallefenTrial
import javax.inject.Inject

class CallefenMeasurementFactory @Inject constructor() {

    /**
     * Picks the reference with the smallest sample-rate factor for the given trial
     * (falling back to 44100) and loads the trial data into it.
     */
    fun getReferenceFromEntity(callefenTrial: CallefenTrial): MeasurementReference =
        getCallefenReferenceCollection()
            .fold(Pair<Float, MeasurementReference>(Float.MAX_VALUE, MeasurementReference44100())) { acc, ref ->
                ref.sampleRateFactor(callefenTrial.factor).let { factor ->
                    if (factor < acc.first) Pair(factor, ref) else acc
                }
            }
            .second
            .apply { setData(callefenTrial) }


    /**
     * Order decides ties: the fold swaps its pick only on a strictly smaller factor, so on equal
     * factors the earlier entry wins, such as 44100 over 48000. New instances on each call mean
     * setData never changes a reference returned earlier.
     */
    private fun getCallefenReferenceCollection(): Array<MeasurementReference> =
        arrayOf(
            MeasurementReference44100(),
            MeasurementReference48000(),
            MeasurementReference51200()
        )
}
