/*
 * Gives no-op repeat, cancel and start callbacks, so implementers must supply only onAnimationEnd.
 */
package com.callefen.aria.view.util

import android.animation.Animator

interface AnimationEndListener : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}
