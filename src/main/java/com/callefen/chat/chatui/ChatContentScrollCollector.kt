/*
 * Handles each emitted scroll index: index 0 calls scrolledToBottom, and isAlmostScrolledToTop
 * picks loadMore or dontLoadMore on every emission.
 */
package com.callefen.chat.chatui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

class ChatContentScrollCollector(
    private val scrollState: LazyListState,
    private val viewModel: ChatViewModel,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val nearLastItem = scrollState.isAlmostScrolledToTop()
        if (value == 0)
            viewModel.scrolledToBottom()
        if (nearLastItem) viewModel.loadMore() else viewModel.dontLoadMore()
    }
}
