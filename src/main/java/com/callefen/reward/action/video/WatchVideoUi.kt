/*
 * Renders a screen where the user watches a video and then confirms completion. The public
 * composable collects the view model's attestation UI state and video state, then passes them with
 * view-model callbacks into a stateless content composable holding a toolbar, the player and a
 * completion button. Both the system back press and the toolbar's close action call the same exit
 * attempt on the view model. The preview renders the content alone, with default no-op callbacks.
 */
package com.callefen.reward.action.video

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.android.exoplayer2.PlaybackException
import com.callefen.common.ui.CenterProgressSpinner
import com.callefen.home.R
import com.callefen.reward.action.ui.ActionToolbar
import com.callefen.reward.action.ui.AttestContent
import com.callefen.reward.action.ui.BottomButton

@Composable
fun WatchVideoUi(
    viewModel: WatchVideoViewModel,
    videoUrl: String
) {
    BackHandler(onBack = viewModel::tryToExit)

    // Keyed on Unit, so notPlayed runs on first composition and not again on recomposition.
    LaunchedEffect(Unit) {
        viewModel.notPlayed()
    }

    // Collecting both flows as state makes any new emission recompose the screen.
    val uiState by viewModel.attestation.observeUiState.collectAsState()
    val videoState by viewModel.videoState.collectAsState()

    AttestContent(uiState, viewModel.attestation::successComplete) {
        WatchVideoContent(
            videoUrl,
            videoState.ended,
            videoState.showedDialog,
            onError = viewModel::onError,
            onPlaying = viewModel::onVideoPlaying,
            onVideoState = viewModel::onVideoState,
            onDo = viewModel::attest,
            cancelOrExit = viewModel::tryToExit
        )
        // The spinner is drawn after the content, inside AttestContent's slot, only while
        // uiState.loading is true.
        if (uiState.loading) {
            CenterProgressSpinner()
        }
    }
}

@Composable
private fun WatchVideoContent(
    videoUrl: String,
    videoEnded: Boolean = false,
    showedDialog: Boolean = false,
    onError: (PlaybackException, Uri) -> Unit = { _, _ -> },
    onPlaying: (Boolean) -> Unit = {},
    onVideoState: (Ended: Boolean) -> Unit = {},
    onDo: () -> Unit = {},
    cancelOrExit: () -> Unit = {}
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ActionToolbar(R.string.reward_educational_video_title, cancelOrExit)
        Spacer(modifier = Modifier.height(12.dp))
        // The player's ended callback is wired to onVideoState, which in the screen is the view
        // model's onVideoState.
        VideoPlayerUi(
            showedDialog = showedDialog,
            videoAsset = videoUrl,
            onError = onError,
            onPlaying = onPlaying,
            onVideoEnded = onVideoState
        )
        // The weight takes the Column's remaining height, pushing the button row toward the
        // bottom.
        Spacer(modifier = Modifier.weight(1f))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The button stays disabled until the video state reports ended; tapping it calls the
            // view model's attest.
            BottomButton(
                buttonAnalyticName = "complete",
                button = R.string.complete,
                enabled = videoEnded, start = onDo
            )
        }
    }
}

@Preview
@Composable
fun PreviewWatchVideo() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With default arguments videoEnded is false, so the preview shows the button disabled.
        WatchVideoContent("https://videos.example/assets/sample_video.mp4")
    }
}
