/*
 * Receiver for the NavAnimationConditions block: the block sets per-route lambdas directly, or
 * assigns entering or exiting to use one animation for every route, with flyIn, slideIn, flyOut
 * and slideOut as shorthands.
 */
package com.callefen.navigation

@Suppress("PropertyName")
class NavAnimationConditionsBuilder {
    var exitingTo: (String) -> NavRoute.AnimationPartExit? = { _ -> NavRoute.AnimationPartExit.NONE }
    var enteringFrom: (String) -> NavRoute.AnimationPartEnter? = { _ -> NavRoute.AnimationPartEnter.NONE }

    var entering: NavRoute.AnimationPartEnter = NavRoute.AnimationPartEnter.NONE
        set(value) { enteringFrom = { value } }

    var exiting: NavRoute.AnimationPartExit = NavRoute.AnimationPartExit.NONE
        set(value) { exitingTo = { value } }

    val flyIn: NavRoute.AnimationPartEnter get() = NavRoute.AnimationPartEnter.FLY_UP_IN

    val slideIn: NavRoute.AnimationPartEnter  get() = NavRoute.AnimationPartEnter.SLIDE_IN

    val flyOut: NavRoute.AnimationPartExit get() = NavRoute.AnimationPartExit.FLY_DOWN_OUT

    val slideOut: NavRoute.AnimationPartExit  get() = NavRoute.AnimationPartExit.SLIDE_OUT
}
