/*
 * Enumerates the kinds of predicted reference; GLI is the only constant.
 */
package com.callefen.sdk.airnext.predicted.profile.descriptor;

public enum PredictedDescriptor {
    GLI,
}
