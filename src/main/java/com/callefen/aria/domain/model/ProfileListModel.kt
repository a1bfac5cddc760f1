/*
 * Profile entry whose title just echoes fullName, rebuilt on each access.
 */
package com.callefen.aria.domain.model

data class ProfileListModel(
    val id: String,
    val fullName: String
) {
    val title
        get() = "${String.format("%s", fullName)}"
}
