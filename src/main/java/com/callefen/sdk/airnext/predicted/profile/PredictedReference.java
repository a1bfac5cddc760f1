/*
 * Contract for a predicted-value source that is given a CalleFenProfile, names its descriptor
 * type, and returns FEV1, FEV1/FVC and FVC as floats.
 */
package com.callefen.sdk.airnext.predicted.profile;

import com.callefen.sdk.airnext.predicted.profile.descriptor.PredictedDescriptor;

public interface PredictedReference {

    void setProfile(CalleFenProfile profile);

    PredictedDescriptor getType();

    float getFEV1();

    float getFEV1FVC();

    float getFVC();
}
