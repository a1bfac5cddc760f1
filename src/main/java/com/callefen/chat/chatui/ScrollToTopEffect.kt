package com.callefen.chat.chatui

import androidx.compose.foundation.lazy.LazyListState

internal class ScrollToTopEffect(private val scrollState: LazyListState) {

  /**
   * Suspends until the scroll animation ends, so call it from a coroutine.
   */
  suspend operator fun invoke() {
    scrollState.animateScrollToItem(0)
  }
}
