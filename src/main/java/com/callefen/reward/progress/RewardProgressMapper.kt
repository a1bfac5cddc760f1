/*
 * Converts the progress entity into the domain model field by field.
 */
package com.callefen.reward.progress

object RewardProgressMapper {
    fun map(from: RewardProgressEntity): RewardProgress =
        RewardProgress(
            subtitleStart = from.subtitleStart ?: "",
            progress = from.progress,
            icon = from.icon
        )
}
