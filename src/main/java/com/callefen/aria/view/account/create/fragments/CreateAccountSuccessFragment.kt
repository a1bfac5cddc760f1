/*
 * Shows the success screen at the end of the account-creation flow, using the
 * CreateAccountViewModel shared with the host activity. For EDIT_FIELD and PROFILE_INCOMPLETE
 * launches, the texts and button are hidden and the flow closes itself when the success animation
 * ends. For other launch types, the screen stays until the continue button is tapped, which tracks
 * the tap and returns to main. The animation is started on each resume, and a success sound plays
 * when it starts.
 */
package com.callefen.aria.view.account.create.fragments

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import com.callefen.aria.databinding.FragmentCreateAccountSuccessCodeBinding
import com.callefen.aria.view.account.create.CreateAccountLauncherType
import com.callefen.aria.view.account.create.CreateAccountViewModel
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.callefen.shared.sound.NuvoSoundPlayer
import dagger.hilt.android.AndroidEntryPoint

/**
 * The generated Hilt base class is given CreateAccountFragmentId.SUCCESS, which identifies this
 * step of the flow.
 */
@AndroidEntryPoint
class CreateAccountSuccessFragment : Hilt_CreateAccountSuccessFragment(
    CreateAccountFragmentId.SUCCESS
) {
    companion object {
        fun newInstance() = CreateAccountSuccessFragment()
    }

    /**
     * Assigned in onCreateView; onResume reads it, relying on the view being created before the
     * fragment resumes.
     */
    private lateinit var binding: FragmentCreateAccountSuccessCodeBinding

    /**
     * Scoped to the activity, so launchType and navigation calls are shared with the other
     * fragments of the flow.
     */
    private val activityViewModel: CreateAccountViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentCreateAccountSuccessCodeBinding.inflate(inflater, container, false)

        // With the continue button hidden in these two modes, the animation-end callback below is
        // the only way the screen leaves.
        if (activityViewModel.launchType == CreateAccountLauncherType.EDIT_FIELD ||
            activityViewModel.launchType == CreateAccountLauncherType.PROFILE_INCOMPLETE
        ) {
            binding.verificationCodeTitle.visibility = View.GONE
            binding.verificationCodeBody.visibility = View.GONE
            binding.successPrimaryButton.visibility = View.GONE
        }

        binding.accountCreationSuccess.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit

            // Only the two button-less launch types close automatically; the others wait for the
            // continue tap.
            override fun onAnimationEnd(animation: Animator) {
                if (activityViewModel.launchType == CreateAccountLauncherType.EDIT_FIELD ||
                    activityViewModel.launchType == CreateAccountLauncherType.PROFILE_INCOMPLETE
                ) {
                    activityViewModel.close()
                }
            }

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationStart(animation: Animator) {
                // If the fragment is no longer attached, activity is null and the sound is
                // skipped.
                activity?.let { activity: FragmentActivity ->
                    NuvoSoundPlayer.playSuccess(activity)
                }
            }

        })

        binding.successPrimaryButton.setOnClickListener {
            AnalyticsHelper.trackTapContinue()

            activityViewModel.returnToMain()
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Each time the fragment resumes the animation restarts, so the sound and, for the two
        // auto-closing modes, the close follow again.
        binding.accountCreationSuccess.playAnimation()
    }
}
