/*
 * Converts a GoalEntity into the domain Goal that callers outside the repository layer use.
 */
package com.callefen.goal.repository

import com.callefen.goal.model.Goal
import com.callefen.goal.model.LastModifiedBy
import javax.inject.Inject

internal class GoalMapper @Inject constructor() {
    /**
     * Null editor names become empty strings; the id, the text and the editedByOther flag are
     * passed through as given.
     */
    fun map(from: GoalEntity): Goal = with(from) {
        Goal(
            id,
            text,
            LastModifiedBy(
                lastModifiedBy?.firstName ?: "",
                from.lastModifiedBy?.lastName ?: ""
            ),
            editedByOther
        )
    }
}
