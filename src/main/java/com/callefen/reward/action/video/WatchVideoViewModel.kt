/*
 * Tracks a reward video's playback as an immutable VideoState in a StateFlow and reacts to events
 * the player UI reports. Playing, ending and dialog flags are updated by copying the current
 * state, so each update keeps the other fields. Leaving before playback has started closes the
 * attestation directly; after it has started, a confirmation dialog is shown instead. Playback
 * errors go to the navigator as an error snackbar, and attest submits a VIDEO attestation.
 */
package com.callefen.reward.action.video

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.exoplayer2.PlaybackException
import com.callefen.home.R
import com.callefen.navigation.DialogData
import com.callefen.navigation.RouteNavigator
import com.callefen.reward.action.AttestationInteractor
import com.callefen.reward.repository.AttestationType
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class WatchVideoViewModel @Inject constructor(
    private val routeNavigator: RouteNavigator,
    val attestation: AttestationInteractor
) : ViewModel() {

    private val _videoState = MutableStateFlow(VideoState())

    val videoState: StateFlow<VideoState> = _videoState

    /**
     * Reads the current value so each copy below builds on the latest state.
     */
    private val state get() = _videoState.value

    data class VideoState(
        val started: Boolean = false,
        val ended: Boolean = false,
        val showedDialog: Boolean = false
    )

    fun notPlayed() {
        _videoState.value = state.copy(started = false)
    }

    fun tryToExit() {
        viewModelScope.launch {
            // Started stays true until notPlayed resets it.
            if (videoState.value.started) {
                val dialogData = DialogData(
                    R.string.are_you_sure_you_want_to_leave,
                    R.string.reward_quitting_will_close,
                    R.string.yes,
                    R.string.no,
                    true,
                    null
                )

                // Set before the dialog is shown, and cleared again by the next onVideoPlaying
                // call.
                _videoState.value = state.copy(showedDialog = true)

                routeNavigator.showDialog(
                    dialogData
                )
            } else {
                attestation.close()
            }
        }
    }

    fun onError(error: PlaybackException, videoPlayed: Uri) {
        Timber.e("videoState error: ${error.message}")
        // Combines the error code name, the message and the video Uri into one exception message.
        val errorMessageException = "${error.errorCodeName}: ${error.message} for $videoPlayed"
        val exception = VideoPlayerException(errorMessageException)
        viewModelScope.launch {
            routeNavigator.showErrorSnackbar(exception, R.string.could_not_play_video)
        }
    }

    fun onVideoPlaying(playing: Boolean) {
        if (playing) {
            _videoState.value = state.copy(started = true)
        }
        // Runs on every call, whether playing is true or false, so any playback report hides the
        // dialog flag.
        _videoState.value = state.copy(showedDialog = false)
    }

    fun onVideoState(ended: Boolean) {
        // Ended only ever goes from false to true, so repeated or later false reports neither log
        // again nor reset it.
        if (!state.ended && ended) {
            Timber.d("finished watching video")
            _videoState.value = state.copy(ended = true)
        }
    }

    fun attest() {
        // Passes the video-complete error string and a block that calls attest with
        // AttestationType.VIDEO.
        attestation.attest(R.string.reward_video_complete_error) {
            attest(AttestationType.VIDEO)
        }
    }
}
