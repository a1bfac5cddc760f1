/*
 * Plays a video given as a URI string in an ExoPlayer-backed StyledPlayerView embedded in Compose
 * through AndroidView. The player is built and prepared once, then passed to the view, which hides
 * its next, previous, VR and subtitle buttons and auto-shows controls that hide on touch or after
 * 3000 ms. The player is released when the composable leaves composition.
 */
package com.callefen.spirometry.measurement.feature.instructions

import android.net.Uri
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView

@Composable
fun VideoPlayerUi(videoAsset: String) {
    val videoUri = Uri.parse(videoAsset)
    val player = rememberExoPlayer(videoUri)
    AndroidView(
        factory = { context ->
            StyledPlayerView(context).apply {
                setPlayer(player)
                setShowNextButton(false)
                setShowPreviousButton(false)
                setShowVrButton(false)
                setShowSubtitleButton(false)
                controllerShowTimeoutMs = 3000
                controllerHideOnTouch = true
                controllerAutoShow = true
            }
        },
        modifier = Modifier
            .aspectRatio(1.8f)
            .fillMaxWidth()
    )

    // Keyed on Unit, so release runs only when the composable leaves composition; without it the
    // player would keep holding its resources.
    DisposableEffect(Unit) {
        onDispose {
            player.release()
        }
    }
}

@Composable
private fun rememberExoPlayer(uri: Uri): ExoPlayer {
    val context = LocalContext.current
    // remember has no keys, so the player is built once and keeps the first uri's media item
    // across recompositions.
    return remember {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(uri))
            prepare()
        }
    }
}
