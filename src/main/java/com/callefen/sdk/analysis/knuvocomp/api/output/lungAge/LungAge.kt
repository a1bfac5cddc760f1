/*
 * Holds a calculated and a final lung age as a serializable output. Either value may be null.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output.lungAge

import com.callefen.sdk.analysis.internal.models.enums.SpiroProgressStatus
import kotlinx.serialization.Serializable

@Serializable
public data class LungAge(
    val calculated: Int? = null,
    val final: Int? = null
) {
    public companion object {
        /**
         * An absent key yields null, the same as a stored null entry.
         */
        internal fun fromDomain(domain: Map<String, Int?>): LungAge {
            return LungAge(
                domain[SpiroProgressStatus.CALCULATED.value],
                domain[SpiroProgressStatus.FINAL.value]
            )
        }
    }
}
