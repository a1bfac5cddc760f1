/*
 * Chooses the enter and exit animation for a page change from the target state's event state.
 * Getting the current page and the summary cross-fade over 500 ms. Loading the previous page and
 * switching question both slide horizontally, in opposite directions. Any other event swaps the
 * content with no visible motion.
 */
package com.callefen.question.ui

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween

private object QuestionPageTransition : (AnimatedContentTransitionScope<UiState>) -> ContentTransform {
    private const val DURATION = 500

    override fun invoke(scope: AnimatedContentTransitionScope<UiState>) = scope.run {
        when (targetState.eventState) {
            is EventState.GetCurrent, EventState.Summary -> fadeIn(tween(DURATION)) togetherWith
                    fadeOut(tween(DURATION))
            is EventState.LoadPrevious -> slideInHorizontally(tween(DURATION), LoadPreviousSlideIn) togetherWith
                    slideOutHorizontally(tween(DURATION), LoadPreviousSlideOut)
            is EventState.SwitchQuestion -> slideInHorizontally(tween(DURATION), SwitchQuestionSlideIn) togetherWith
                    slideOutHorizontally(tween(DURATION), SwitchQuestionSlideOut)
            else -> slideInHorizontally(tween(0), DefaultSlideIn) togetherWith
                    slideOutHorizontally(tween(0), DefaultSlideOut)
        }
    }
}
