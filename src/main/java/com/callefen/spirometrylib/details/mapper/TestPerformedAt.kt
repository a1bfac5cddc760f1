/*
 * Pairs a test id with its performance time string; toDate parses that string, and uses the
 * current time when performedAt is null.
 */
package com.callefen.spirometrylib.details.mapper

import com.google.gson.annotations.SerializedName
import com.callefen.common.util.fromIsoLongToDateInstant
import java.util.Date

data class TestPerformedAt(
    @SerializedName("id")
    val id: String,
    @SerializedName("performed_at")
    val performedAt: String?,
) {
    fun toDate() = performedAt?.fromIsoLongToDateInstant() ?: Date()
}
