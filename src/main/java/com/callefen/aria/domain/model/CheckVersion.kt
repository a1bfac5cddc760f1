/*
 * Carries one flag telling whether the checked version is current or newer.
 */
package com.callefen.aria.domain.model

data class CheckVersion(
    val isVersionCurrentOrNewer: Boolean
)
