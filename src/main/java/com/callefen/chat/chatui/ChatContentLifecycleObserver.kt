/*
 * Maps lifecycle events onto the chat view model: resuming calls resume, pausing calls stop, and
 * every other event is ignored, with each handled event logged at debug level.
 */
package com.callefen.chat.chatui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

class ChatContentLifecycleObserver(private val viewModel: ChatViewModel) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            Timber.d("chat on resume")
            viewModel.resume()
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            Timber.d("chat on pause")
            viewModel.stop()
        }
    }
}
