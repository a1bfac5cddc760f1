/*
 * Plays an instruction video from the URI passed as an argument, or shows a done animation when
 * that argument is null or empty, with a text resource shown either way. Arguments come from
 * newInstance. The player is built in onResume, paused in onPause, and released in onStop or
 * whenever the back stack changes. Because of this, each resume builds a fresh player that starts
 * at position zero.
 */
package com.callefen.aos.ui.settings

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.callefen.aos.sync.databinding.FragmentDeviceInstructionBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeviceInstructionFragment : Hilt_DeviceInstructionFragment() {
    private var _binding: FragmentDeviceInstructionBinding? = null
    private val binding: FragmentDeviceInstructionBinding
        get() = _binding!!
    private var exoPlayer: ExoPlayer? = null
    /**
     * Releases the player whenever this fragment manager's back stack changes, so playback stops
     * when a fragment is pushed or popped.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener { releasePlayer() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentDeviceInstructionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The done image and the video view never show together: a null or empty animation
        // argument shows the image, and any other value shows the video.
        binding.doneImage.isVisible = requireArguments().getString(ANIMATION_KEY).isNullOrEmpty()
        binding.deviceInstructionVideo.isVisible =
            requireArguments().getString(ANIMATION_KEY).isNullOrEmpty().not()
        binding.deviceInstructionVideo.setControllerAutoShow(true)
        // TEXT_KEY holds a string resource id, not the text itself.
        binding.deviceInstructionText.text = resources.getText(requireArguments().getInt(TEXT_KEY))
        fragmentManager?.addOnBackStackChangedListener(backStackListener)
    }

    override fun onResume() {
        super.onResume()
        initializePlayer()
        if (requireArguments().getString(ANIMATION_KEY).isNullOrEmpty()) {
            binding.doneImage.playAnimation()
        }
        // Rewinds so each resume plays from the start; this does nothing when no video argument
        // leaves the player null.
        exoPlayer?.seekTo(0)
        exoPlayer?.playWhenReady = true
    }

    override fun onPause() {
        super.onPause()
        exoPlayer?.playWhenReady = false
    }

    override fun onStop() {
        super.onStop()
        exoPlayer?.playWhenReady = false
        releasePlayer()
    }

    private fun releasePlayer() {
        exoPlayer?.release()
        exoPlayer = null
    }

    private fun initializePlayer() {
        requireArguments().getString(ANIMATION_KEY)?.takeIf { !it.isNullOrEmpty() }?.let { videoUrl ->
            val uri: Uri = videoUrl.toUri()

            // Releases any earlier player first, so calling this on every resume does not leave an
            // old instance behind.
            releasePlayer()
            exoPlayer = ExoPlayer.Builder(requireContext()).build().apply {
                setMediaItem(MediaItem.fromUri(uri))
                prepare()
            }
            binding.deviceInstructionVideo.player = exoPlayer
            exoPlayer?.playWhenReady = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the listener added in onViewCreated so it stops firing for this fragment once
        // its view is destroyed.
        fragmentManager?.removeOnBackStackChangedListener(backStackListener)
        _binding = null
    }

    companion object {
        const val ANIMATION_KEY = "ANIMATION_KEY"
        const val TEXT_KEY = "TEXT_KEY"

        fun newInstance(animationKey: String?, textId: Int): DeviceInstructionFragment {
            val args = Bundle().apply {
                putString(ANIMATION_KEY, animationKey)
                putInt(TEXT_KEY, textId)
            }
            val fragment = DeviceInstructionFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
