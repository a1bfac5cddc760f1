/*
 * Holds the instructions screen state for the configured test type. The instruction text and
 * slides are chosen at construction, and a coroutine then loads the stored preference, subtitle
 * flag and video. setDontShowAgain saves a choice before copying it into state. Continue and exit
 * are passed to the shared interactor.
 */
package com.callefen.spirometry.measurement.feature.instructions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.feature.common.SpirometryInteractor
import com.callefen.spirometry.measurement.feature.start.SpirometryInputHolder
import com.callefen.spirometry.measurement.feature.start.SpirometryTestType
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class InstructionsViewModel
@Inject
constructor(
  private val dontShowAgain: DontShowInstructionsAgainUseCase,
  private val data: SpirometryInputHolder,
  private val spirometryInteractor: SpirometryInteractor,
) : ViewModel() {

  // Built during construction, before init runs, so dontShowThisAgain, showSubtitle and videoAsset
  // hold true, true and null until the init coroutine completes.
  private val _state =
    MutableStateFlow(
      UiState(
        dontShowThisAgain = true,
        showSubtitle = true,
        instructions = getInstructions(),
        videoAsset = null,
        slidesList = getImageAssets(),
      ),
    )
  val state = _state as StateFlow<UiState>

  // Read from data.config on each access rather than cached.
  private val testType: SpirometryTestType
    get() = data.config.testType

  init {
    // Replaces the placeholders; the value returned by dontShowAgain() becomes dontShowThisAgain as is.
    viewModelScope.launch {
      val showVideo = dontShowAgain()
      // copy keeps the fields not listed here, instructions and slidesList, from the initial
      // state.
      _state.value =
        _state.value.copy(
          dontShowThisAgain = showVideo,
          showSubtitle = data.spirometryInput.parameters.showSubtitle,
          videoAsset = getVideoAsset(),
        )
    }
  }

  private fun getInstructions(): List<InstructionItem> {
    return when (testType) {
      SpirometryTestType.FULL_LOOP_NO_TIDAL -> InstructionSets.fullLoopNoTidal
      SpirometryTestType.FULL_LOOP -> InstructionSets.fullLoop
      SpirometryTestType.EXHALE -> InstructionSets.exhaleOnly
      else -> InstructionSets.fullLoop // fallback
    }
  }

  private fun getVideoAsset(): String? {
    return when (testType) {
      SpirometryTestType.FULL_LOOP_NO_TIDAL -> {
        // Uses the same showSubtitle flag that init puts into state, so the captioned file plays
        // exactly when subtitles are enabled.
        if (data.spirometryInput.parameters.showSubtitle) {
          "asset:///instructions_fvl_no_tidal.mp4"
        } else {
          "asset:///instructions_fvl_no_tidal_without_captions.mp4"
        }
      }
      SpirometryTestType.EXHALE -> null // Exhale only uses slideshow
      else -> "asset:///instructions_fvl.mp4"
    }
  }

  // Only EXHALE has slides: eight step images in display order. This matches getVideoAsset
  // returning null for that type.
  private fun getImageAssets(): List<SlideData> {
    return when (testType) {
      SpirometryTestType.EXHALE -> listOf(
          SlideData(imageResource = R.drawable.exhale_step_1),
          SlideData(imageResource = R.drawable.exhale_step_2),
          SlideData(imageResource = R.drawable.exhale_step_3),
          SlideData(imageResource = R.drawable.exhale_step_4),
          SlideData(imageResource = R.drawable.exhale_step_5),
          SlideData(imageResource = R.drawable.exhale_step_6),
          SlideData(imageResource = R.drawable.exhale_step_7),
          SlideData(imageResource = R.drawable.exhale_step_8),
      )
      else -> emptyList() // Other types use video only
    }
  }

  // State changes only after the suspend call returns; if saving throws, the coroutine ends and
  // state keeps the old value.
  fun setDontShowAgain(setTo: Boolean) {
    viewModelScope.launch {
      dontShowAgain.setDontShowAgain(setTo)
      _state.value = _state.value.copy(dontShowThisAgain = setTo)
    }
  }

  fun navigateContinue() {
    spirometryInteractor.navToTest()
  }

  fun exit() {
    spirometryInteractor.back()
  }
}
