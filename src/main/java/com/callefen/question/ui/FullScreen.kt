/*
 * Shows composable content in a FullScreenLayout built from the current view and tied to the
 * parent composition. The layout is made once, shown when it enters composition and dismissed when
 * it leaves.
 */
package com.callefen.question.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalView
import java.util.UUID

@Composable
fun FullScreen(content: @Composable () -> Unit) {
    val view = LocalView.current
    val parentComposition = rememberCompositionContext()
    val currentContent by rememberUpdatedState(content)
    // rememberSaveable keeps this UUID across configuration changes and state restoration, unlike
    // remember.
    val id = rememberSaveable { UUID.randomUUID() }

    val fullScreenLayout = remember {
        FullScreenLayout(view, id).apply {
            setContent(parentComposition) {
                // Reads the latest content through the updated state, so the remembered layout
                // need not be rebuilt when content changes.
                currentContent()
            }
        }
    }

    // Show the dialog when it is first created.
    DisposableEffect(fullScreenLayout) {
        fullScreenLayout.show()
        onDispose {
            fullScreenLayout.dismiss()
        }
    }
}
