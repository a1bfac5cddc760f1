/*
 * A closed set of screen events to match exhaustively; only NetworkFailure carries data.
 */
package com.callefen.question.ui

sealed class EventState {
    object Init : EventState()
    object Idle : EventState()
    object NoNetwork : EventState()
    /**
     * A class rather than an object, so each failure holds its own cause.
     */
    class NetworkFailure(val reason: Throwable) : EventState()
    object UpdateChoices : EventState()
    object UpdateSlider : EventState()
    object Fail : EventState()
    object GetCurrent : EventState()
    object SwitchQuestion : EventState()
    object LoadPrevious : EventState()
    object SwitchPrevious : EventState()
    object Summary : EventState()
    object ScrollDown : EventState()
}
