/*
 * Turns the show flag on only after a delay, 400 ms by default, so calling hide() before then
 * keeps it off. Each showSoon call cancels the pending launch before starting a new one.
 */
package com.callefen.common.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

data class ProgressState(
  private val state: MutableState<Boolean> = mutableStateOf(false),
  private val delayBeforeShowing: Long = 400
) {

  private var job: Job = Job()

  val show get() = state.value

  fun showSoon(scope: CoroutineScope) {
    job.cancel()
    job = scope.launch {
      delay(delayBeforeShowing)
      if (!state.value) state.value = true
    }
  }

  fun hide() {
    job.cancel()
    state.value = false
  }
}
