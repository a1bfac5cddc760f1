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

/**
 * The list is reversed, so the new messages sit at its top item.
 */
internal suspend fun scrollToNewMessages(messageListScrollState: LazyListState) =
  ScrollToTopEffect(messageListScrollState)()

internal suspend fun scrollToBottomAndNotify(scrolledToBottom: () -> Unit, scrollState: LazyListState) {
  ScrollToTopEffect(scrollState)()
  scrolledToBottom()
}
