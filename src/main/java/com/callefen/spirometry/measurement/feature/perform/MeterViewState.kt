/*
 * Maps one SpirometryTestState onto what the perform screen shows: its buttons, instruction text,
 * tidal breath count, sound, main display and meter display. Each of these values is a getter that
 * works out its result again from the private state on every read, so it changes only when a copy
 * is made with another state. The other three properties are stored exactly as they are given.
 */
package com.callefen.spirometry.measurement.feature.perform

import androidx.annotation.StringRes
import com.callefen.sdk.airnext.device.AtsEvent
import com.callefen.spirometry.measurement.airnext.SpirometrySound
import com.callefen.spirometry.measurement.airnext.SpirometryTestState
import com.callefen.spirometry.measurement.airnext.TestStep

/**
 * Because this is a data class, equality also compares the private state, so two instances with
 * the same flags but different states are not equal.
 */
data class MeterViewState(
  private val state: SpirometryTestState,
  val showTestStopped: Boolean = false,
  val label: String? = null,
  val allowWiggle: Boolean = false,
) {

  enum class ButtonsToShow { InfoHelp, StopTest, None }
  sealed class DisplayType {
    open class AnimationDisplay : DisplayType() {
      object ProcessingAnimation : AnimationDisplay()
      object DoneAnimation : AnimationDisplay()
    }
    data class PercentDisplay(val percent: Float = 0.0f) : DisplayType()
    object AboutToShowSpinner : DisplayType()
    object Spinner : DisplayType()
    data class Error(val error: String) : DisplayType()
    object None : DisplayType()
  }

  /**
   * Started and Waiting show the info and help buttons, and Receiving shows the stop button; any
   * other state shows none.
   */
  val buttonsToShow get() = when (state) {
    is SpirometryTestState.Started,
    is SpirometryTestState.Waiting -> ButtonsToShow.InfoHelp
    is SpirometryTestState.Receiving -> ButtonsToShow.StopTest
    else -> ButtonsToShow.None
  }

  /**
   * This passes on the state's string resource id, and the annotation lets lint check where it is
   * used.
   */
  @get:StringRes
  val instructions get() = state.instructions

  /**
   * The result is the count only when the state is Receiving and its step is Tidal; every other
   * case falls back to 0.
   */
  val numTidalBreaths get() = (state as? SpirometryTestState.Receiving)?.step?.let { step ->
    (step as? TestStep.Tidal)?.count
  } ?: 0

  /**
   * In Receiving, a non-active step gives NoSound; Processing passes on its own sound.
   */
  val soundToPlay: SpirometrySound get() = when (state) {
    is SpirometryTestState.Receiving -> state.step.let { step ->
      (step as? TestStep.ActiveStep)?.sound ?: SpirometrySound.NoSound
    }
    is SpirometryTestState.Processing -> state.sound
    else -> SpirometrySound.NoSound
  }

  /**
   * Processing shows a 0 percent display rather than an animation. Firmware errors show the
   * wrapped throwable's class name, or else the event's own class name. An Error state with a null
   * message shows an empty string.
   */
  val displayType get() = when (state) {
    is SpirometryTestState.Receiving -> DisplayType.PercentDisplay(state.percent)
    is SpirometryTestState.Started -> DisplayType.PercentDisplay(state.startingFlow)
    is SpirometryTestState.BeforeWait -> DisplayType.AboutToShowSpinner
    is SpirometryTestState.Waiting -> DisplayType.Spinner
    is SpirometryTestState.Processing -> DisplayType.PercentDisplay(0.0f)
    is SpirometryTestState.ProcessingContinuing -> DisplayType.AnimationDisplay.ProcessingAnimation
    is SpirometryTestState.Completed -> DisplayType.AnimationDisplay.DoneAnimation
    is SpirometryTestState.FirmwareTrackingError -> DisplayType.Error(
      error = (state.errorState as? AtsEvent.Error.ErrorThrowable)?.error?.javaClass?.simpleName
        ?: state.errorState.javaClass.simpleName,
    )
    is SpirometryTestState.Error -> DisplayType.Error(state.message ?: "")
    else -> DisplayType.None
  }

  /**
   * An ActiveStep is drawn as InhaleDown or ExhaleUp, depending on isInhaleDown.
   */
  val meterDisplayType get() = when (state) {
    is SpirometryTestState.Processing -> MeterDisplayType.DoneAnimation
    is SpirometryTestState.Receiving -> state.step.let { step ->
      if (step is TestStep.ActiveStep) {
        if (step.isInhaleDown) MeterDisplayType.InhaleDown
        else MeterDisplayType.ExhaleUp
      } else MeterDisplayType.Path
    }
    else -> MeterDisplayType.Path
  }
}
