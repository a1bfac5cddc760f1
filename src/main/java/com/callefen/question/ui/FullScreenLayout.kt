/*
 * Hosts composable content in its own application-panel window laid over the screen and tied to
 * the window of composeView. The constructor copies composeView's lifecycle, ViewModel-store and
 * saved-state owners onto this view, because a view added straight to the window manager has no
 * parent to look them up from. Callers run setContent first, then show to add the window; dismiss
 * tears the composition down and removes the window.
 */
package com.callefen.question.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import java.util.UUID

/**
 * A window over the whole screen, in front of the window of composeView, that shows the content
 * of FullScreen. The id keeps its saved state apart from other full-screen layouts.
 */
@SuppressLint("ViewConstructor")
internal class FullScreenLayout(
    private val composeView: View,
    id: UUID,
) : AbstractComposeView(composeView.context) {

    private val windowManager = composeView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    private var content: @Composable () -> Unit by mutableStateOf({})

    /**
     * Stays false until setContent, so adding the view to a window before a parent context and
     * content exist creates no composition.
     */
    override var shouldCreateCompositionOnAttachedToWindow: Boolean = false
        private set

    init {
        setViewTreeLifecycleOwner(composeView.findViewTreeLifecycleOwner())
        setViewTreeViewModelStoreOwner(composeView.findViewTreeViewModelStoreOwner())
        setViewTreeSavedStateRegistryOwner(composeView.findViewTreeSavedStateRegistryOwner())
        setTag(androidx.compose.ui.R.id.compose_view_saveable_id_tag, "FullScreenLayout:$id")
    }

    fun setContent(parent: CompositionContext, content: @Composable () -> Unit) {
        setParentCompositionContext(parent)
        this.content = content
        shouldCreateCompositionOnAttachedToWindow = true
    }

    @Composable
    override fun Content() {
        content()
    }

    fun show() {
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT,
        )
        // The panel window needs the token of composeView's window, so show must be called while
        // composeView is attached.
        params.token = composeView.applicationWindowToken
        windowManager.addView(this, params)
    }

    fun dismiss() {
        // The composition is disposed before the view is removed, and the lifecycle owner is
        // cleared so this view no longer holds it; removeViewImmediate takes the window away at
        // once.
        disposeComposition()
        setViewTreeLifecycleOwner(null)
        windowManager.removeViewImmediate(this)
    }
}
