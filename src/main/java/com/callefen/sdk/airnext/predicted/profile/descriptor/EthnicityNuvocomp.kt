/*
 * Maps ethnicity descriptors onto the analysis library's Ethnicity enum, which Java callers reach
 * through EthnicityDescriptorKt.
 */
@file:JvmName("EthnicityDescriptorKt")

package com.callefen.sdk.airnext.predicted.profile.descriptor

import com.callefen.sdk.analysis.knuvocomp.api.enums.Ethnicity

fun EthnicityDescriptor.toNuvocomp(): Ethnicity {
  // The when is exhaustive, so a new descriptor value won't compile until it is mapped here.
  return when (this) {
    EthnicityDescriptor.CAUCASIAN -> Ethnicity.CAUCASIAN
    EthnicityDescriptor.SOUTHEASTASIAN -> Ethnicity.SOUTH_EAST_ASIAN
    EthnicityDescriptor.NORTHEASTASIAN -> Ethnicity.NORTH_EAST_ASIAN
    EthnicityDescriptor.AFROAMERICAN -> Ethnicity.AFRICAN_AMERICAN
    EthnicityDescriptor.MEXICAN_AMERICAN -> Ethnicity.MEXICAN_AMERICAN
    // UNSPECIFIED has no counterpart of its own, so it becomes OTHER.
    EthnicityDescriptor.OTHER, EthnicityDescriptor.UNSPECIFIED -> Ethnicity.OTHER
  }
}
