/*
 * Builds the loading skeleton shown in place of the message list: a LazyColumn of SkeletonItem
 * rows that all share one Brush supplied by the caller.
 */
package com.callefen.chat.chatui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.graphics.Brush

@Suppress("FunctionName", "unused")
internal object ComposableSingletonsSkeletonList {
    /**
     * reverseLayout stacks rows from the bottom as a chat list does, and disabling user scrolling
     * keeps the placeholder still while it fills its parent over the bg colour.
     */
    private val skeletonListHelper = @Composable @UiComposable { brush: Brush ->
        LazyColumn(
            Modifier
                .background(getColor(ChatColor.bg))
                .fillMaxSize(),
            reverseLayout = true,
            userScrollEnabled = false,
        ) {
            // The row count is fixed at five whatever the screen height, and every row receives
            // the same brush.
            items(5) {
                SkeletonItem(brush)
            }
        }
    }

    @JvmField
    val skeletonList: @Composable @UiComposable (Brush) -> Unit = { brush: Brush ->
        skeletonListHelper(brush)
    }
}
