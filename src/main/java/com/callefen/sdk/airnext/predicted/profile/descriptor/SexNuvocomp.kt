/*
 * Maps each SexDescriptor onto the analysis library's Sex enum, one to one.
 */
@file:JvmName("SexDescriptorKt")

package com.callefen.sdk.airnext.predicted.profile.descriptor

import com.callefen.sdk.analysis.knuvocomp.api.enums.Sex

fun SexDescriptor.toNuvocomp(): Sex {
  return when (this) {
    SexDescriptor.MALE -> Sex.MALE
    SexDescriptor.FEMALE -> Sex.FEMALE
  }
}
