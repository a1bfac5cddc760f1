/*
 * Computes predicted FVC, FEV1 and FEV1/FVC for a profile by passing its height, ethnicity, age
 * and sex to SpiroSessionProcessor, then caches the results as doubles. setProfile must run before
 * the getters, which return 0 until it has run.
 */
package com.callefen.sdk.airnext.predicted

import com.callefen.sdk.airnext.predicted.profile.CalleFenProfile
import com.callefen.sdk.airnext.predicted.profile.PredictedReference
import com.callefen.sdk.airnext.predicted.profile.descriptor.PredictedDescriptor
import com.callefen.sdk.airnext.predicted.profile.descriptor.toNuvocomp
import com.callefen.sdk.analysis.knuvocomp.api.input.PatientInformation
import com.callefen.sdk.analysis.knuvocomp.core.SpiroSessionProcessor

class NuvocompPredictedReference : PredictedReference {

    private var fvc: Double = 0.0
    private var fev1: Double = 0.0
    private var fev1fvc: Double = 0.0

    override fun setProfile(calleFenProfile: CalleFenProfile) {
        val predictedObject = SpiroSessionProcessor().calculatePredictedValues(
            PatientInformation(
                null,
                heightInCm = calleFenProfile.height.toDouble(),
                ethnicity = calleFenProfile.ethnicity.toNuvocomp(),
                age = calleFenProfile.age,
                sex = calleFenProfile.sex.toNuvocomp()
            )
        )
        // A null prediction is stored as 0.0 instead of keeping the value from an earlier profile,
        // so each setProfile call replaces all three values.
        fvc = predictedObject.fvcPredicted?.toDouble() ?: 0.0
        fev1 = predictedObject.fev1Predicted?.toDouble() ?: 0.0
        fev1fvc = predictedObject.fev1fvcPredicted?.toDouble() ?: 0.0
    }

    /**
     * Always reports GLI, whatever profile was set.
     */
    override fun getType(): PredictedDescriptor {
        return PredictedDescriptor.GLI
    }

    override fun getFVC(): Float {
        return fvc.toFloat()
    }

    override fun getFEV1(): Float {
        return fev1.toFloat()
    }

    override fun getFEV1FVC(): Float {
        return fev1fvc.toFloat()
    }
}
