/*
 * Converts API enum constants to their counterparts by looking up the same constant name with
 * valueOf. If the target enum has no constant of that name, valueOf throws
 * IllegalArgumentException, so both enums in each pair must keep matching names.
 */
package com.callefen.sdk.analysis.knuvocomp.core

import com.callefen.sdk.analysis.internal.models.enums.Ethnicity
import com.callefen.sdk.analysis.internal.models.enums.ObservableStatus
import com.callefen.sdk.analysis.knuvocomp.api.enums.SessionType
import com.callefen.sdk.analysis.knuvocomp.api.enums.Sex
import com.callefen.sdk.analysis.knuvocomp.api.enums.Status
import com.callefen.sdk.analysis.knuvocomp.api.enums.Ethnicity as ApiEthnicity
import com.callefen.sdk.analysis.knuvocomp.api.enums.SessionType as ApiSessionType
import com.callefen.sdk.analysis.knuvocomp.api.enums.Sex as ApiSex

internal fun ApiSex.toDomain() = Sex.valueOf(name)
internal fun ApiEthnicity.toDomain() = Ethnicity.valueOf(name)
internal fun ApiSessionType.toDomain() = SessionType.valueOf(name)
internal fun Status.toDomain() = ObservableStatus.valueOf(name)
