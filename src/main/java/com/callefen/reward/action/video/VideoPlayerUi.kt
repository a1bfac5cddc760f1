/*
 * Shows a single video in a Compose screen through an ExoPlayer attached to a StyledPlayerView,
 * and reports playback events to the caller. VideoPlayerUi parses the asset string into a Uri and
 * gets a player from rememberExoPlayer. That function builds and prepares the player and attaches
 * a listener that forwards errors, playing changes and end-of-video state to the callbacks. The
 * same player instance is shared by the dialog pause effect, the lifecycle observer, the disposal
 * effect that releases it and the AndroidView that displays it.
 */
package com.callefen.reward.action.video

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import timber.log.Timber

@Composable
fun VideoPlayerUi(
    showedDialog: Boolean,
    videoAsset: String,
    onError: (PlaybackException, Uri) -> Unit = { _, _ -> },
    onPlaying: (Boolean) -> Unit,
    onVideoEnded: (Boolean) -> Unit,
) {
    // Parsed again on each recomposition, but rememberExoPlayer only uses the Uri when it builds
    // the player.
    val uri = Uri.parse(videoAsset)
    val context = LocalContext.current
    val exoPlayer: ExoPlayer = rememberExoPlayer(
        context = context,
        uri = uri,
        onError = onError,
        onPlaying = onPlaying,
        onVideoEnded = onVideoEnded
    )
    // Runs after every successful recomposition, so each one with showedDialog true pauses again,
    // while false never resumes playback here.
    SideEffect {
        if (showedDialog) {
            exoPlayer.pause()
        }
    }

    // Keyed on context like the remember call, so the player is released when this composable
    // leaves the composition or the context changes.
    DisposableEffect(context) {
        onDispose {
            Timber.d("dispose exoplayer")
            exoPlayer.release()
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current

    // Registers again if the lifecycle owner changes, and removes the observer on disposal so that
    // lifecycle stops calling into this player.
    DisposableEffect(lifecycleOwner) {
        val lifecycleObserver = LifecycleEventObserver { owner, event ->
            if (event == Lifecycle.Event.ON_PAUSE) exoPlayer.pause()
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        onDispose { lifecycleOwner.lifecycle.removeObserver(lifecycleObserver) }
    }

    // The factory runs only when the view is created, so these controller settings are not
    // reapplied on recomposition; the 1.8 aspect ratio derives the height from the full width.
    AndroidView(
        factory = { context ->
            StyledPlayerView(context).apply {
                player = exoPlayer

                // Exclude some buttons
                setShowNextButton(false)
                setShowPreviousButton(false)
                setShowVrButton(false)
                setShowSubtitleButton(false)
                val timeOutMs = 3000
                controllerShowTimeoutMs = timeOutMs
                setControllerHideOnTouch(true)
                setControllerAutoShow(true)
            }
        },
        modifier = Modifier
            .aspectRatio(1.8f)
            .fillMaxWidth()
    )
}

@Composable
private fun rememberExoPlayer(
    context: Context,
    uri: Uri,
    onError: (PlaybackException, Uri) -> Unit = { _, _ -> },
    onPlaying: (Boolean) -> Unit,
    onVideoEnded: (Boolean) -> Unit,
) = remember(context) {
    // Built once per context; prepare starts loading the media, but nothing here calls play, so
    // playback waits for the controller's play button.
    ExoPlayer.Builder(context)
        .setMediaSourceFactory(
            DefaultMediaSourceFactory(context)
                .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
        ).build()
        .also { exoPlayer ->
            val mediaItem = MediaItem.fromUri(uri)
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.prepare()
            val listener = object : Player.Listener {
                override fun onPlayerError(error: PlaybackException) {
                    onError(error, uri)
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    onPlaying.invoke(isPlaying)
                }

                // Every state other than ENDED reports false, so seeking or replaying after the
                // end clears the ended flag.
                override fun onPlaybackStateChanged(playbackState: Int) {
                    Timber.d("video state ${playbackState.playStateName()}")
                    if (playbackState == ExoPlayer.STATE_ENDED) {
                        onVideoEnded.invoke(true)
                    } else {
                        onVideoEnded.invoke(false)
                    }
                }

            }
            exoPlayer.addListener(listener)
        }
}

/**
 * Maps ExoPlayer's playback state values 1 to 4 to names for logging; any other value gives
 * UNKNOWN.
 */
private fun Int.playStateName(): String {
    return when (this) {
        1 -> "IDLE"
        2 -> "BUFFERING"
        3 -> "READY"
        4 -> "ENDED"
        else -> "UNKNOWN"
    }
}
