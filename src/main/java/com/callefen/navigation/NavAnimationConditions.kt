/*
 * Runs the block once on a fresh builder and keeps its two route-to-animation lambdas; later
 * changes to that builder are not seen.
 */
package com.callefen.navigation

class NavAnimationConditions(block: NavAnimationConditionsBuilder.() -> Unit = {}) {
    val exitingTo: (String) -> NavRoute.AnimationPartExit?
    val enteringFrom: (String) -> NavRoute.AnimationPartEnter?

    init {
        val builder = NavAnimationConditionsBuilder().apply(block)
        exitingTo = builder.exitingTo
        enteringFrom = builder.enteringFrom
    }
}
