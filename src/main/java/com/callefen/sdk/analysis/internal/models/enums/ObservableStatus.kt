/*
 * Each status's value string matches its SerialName; keep both equal, since serialization reads
 * only the SerialName.
 */
package com.callefen.sdk.analysis.internal.models.enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class ObservableStatus(val value: String) {
    @SerialName("acceptable")
    ACCEPTABLE("acceptable"),
    @SerialName("usable")
    USABLE("usable"),
    @SerialName("unusable")
    UNUSABLE("unusable"),
}
