/*
 * Four quality grades that print as lowercase keys; value is readable only within the module.
 */
package com.callefen.sdk.analysis.knuvocomp.api.enums

enum class Status(internal val value: String) {
    ACCEPTABLE("acceptable"),
    USABLE("usable"),
    UNUSABLE("unusable"),
    UNKNOWN("unknown");

    override fun toString(): String  = this.value
}
