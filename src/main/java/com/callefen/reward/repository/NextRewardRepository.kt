/*
 * Singleton holding a replaceable list of sections, which starts empty.
 */
package com.callefen.reward.repository

import com.callefen.home.model.Section

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NextRewardRepository @Inject constructor() {
    var nextReward: List<Section> = listOf()
}
