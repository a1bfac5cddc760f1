/*
 * Supplies the list's current first visible item index each time it is invoked.
 */
package com.callefen.chat.chatui

import androidx.compose.foundation.lazy.LazyListState

class ChatContentScrollIndex(private val scrollState: LazyListState) : () -> Int {
    override fun invoke(): Int {
        return scrollState.firstVisibleItemIndex
    }
}
