/*
 * Converts internal values back to API types: enums by constant name, status strings through a
 * lookup on each Status's value, and grading strings through SessionGrading.valueOf.
 */
package com.callefen.sdk.analysis.knuvocomp.core

import com.callefen.sdk.analysis.knuvocomp.api.enums.Ethnicity
import com.callefen.sdk.analysis.knuvocomp.api.enums.SessionType
import com.callefen.sdk.analysis.knuvocomp.api.enums.Sex
import com.callefen.sdk.analysis.knuvocomp.api.enums.Status
import com.callefen.sdk.analysis.knuvocomp.api.output.sessionGradingSummary.SessionGrading
import com.callefen.sdk.analysis.internal.models.enums.Ethnicity as InternalEthnicity
import com.callefen.sdk.analysis.knuvocomp.api.enums.SessionType as InternalSessionType
import com.callefen.sdk.analysis.knuvocomp.api.enums.Sex as InternalSex

/**
 * Built once from all Status constants, keyed by value; if two share a value, associateBy keeps
 * the last.
 */
private val STATUS_MAP = Status.values().associateBy { it.value }

internal fun InternalEthnicity.toApi() = Ethnicity.valueOf(name)
internal fun InternalSex.toApi() = Sex.valueOf(name)
internal fun InternalSessionType.toApi() = SessionType.valueOf(name)
/**
 * An unmatched string gives Status.UNKNOWN instead of throwing.
 */
internal fun toStatusApi(status: String?) = STATUS_MAP[status ?: ""] ?: Status.UNKNOWN
/**
 * Without JvmName this extension would compile to the same JVM signature as the function above.
 */
@JvmName("statusToApi")
internal fun String?.toStatusApi() = toStatusApi(this)
/**
 * Unlike status, an unknown grading string throws IllegalArgumentException.
 */
internal fun String.toApi() = SessionGrading.valueOf(this)
