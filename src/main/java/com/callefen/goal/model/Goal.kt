/*
 * Goal record whose exists flag is true only when text is non-empty.
 */
package com.callefen.goal.model

data class Goal(
    val id: String?,
    val text: String?,
    val lastModifiedBy: LastModifiedBy = LastModifiedBy(),
    val editedByOther: Boolean = false
) {
    val exists: Boolean
        get() = !text.isNullOrEmpty()
}
