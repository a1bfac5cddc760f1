package com.callefen.reward.action.attestcare

import com.callefen.navigation.NavAnimationConditions
import com.callefen.reward.action.next.RewardNextRoute

internal object RewardNavConditions {

    // Slide when moving to or from the next-step route, fly otherwise
    operator fun invoke() = NavAnimationConditions {
        // Routes match by exact string, so every other destination, however similar, gets fly
        // animations.
        enteringFrom = { if (it == RewardNextRoute.route) slideIn else flyIn }
        exitingTo = { if (it == RewardNextRoute.route) slideOut else flyOut }
    }
}
