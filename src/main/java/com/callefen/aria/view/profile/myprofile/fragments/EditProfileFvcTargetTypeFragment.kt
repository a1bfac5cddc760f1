/*
 * Lets the user choose one of three FVC target types (BEST, DEFAULT or PREDICTED) and stores the
 * choice in the profile held by the activity-scoped EditProfileViewModel. The view model's current
 * profile LiveData drives renderUi, which disables the button for the type already chosen. Each
 * tap records an analytics event and pushes a copied profile with the new type through
 * onProfileUpdate. It then sets changedValue to true and updates the buttons at once, without
 * waiting for the observer.
 */
package com.callefen.aria.view.profile.myprofile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.callefen.aria.data.spirometry.fvctarget.FvcTargetTypePreferred
import com.callefen.aria.databinding.FragmentEditProfileFvcTargetTypeBinding
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.view.profile.myprofile.EditProfileViewModel
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.callefen.common.ui.datadog.AnalyticsName
import com.callefen.common.ui.datadog.NamedAnalytics
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EditProfileFvcTargetTypeFragment : Hilt_EditProfileFvcTargetTypeFragment(),
    AnalyticsName by NamedAnalytics("spirometryTarget") {

    private var _binding: FragmentEditProfileFvcTargetTypeBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so any fragment in the same activity that asks for
     * EditProfileViewModel sees these edits.
     */
    private val viewModel: EditProfileViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditProfileFvcTargetTypeBinding.inflate(inflater, container, false)

        // Observed with viewLifecycleOwner so updates stop when the view is destroyed; a null
        // profile is skipped and leaves the buttons as they are.
        viewModel.currentProfileLiveData.observe(viewLifecycleOwner) { profile ->
            profile?.let { renderUi(it) }
        }

        binding.editFvcTargetTypeBest.setOnClickListener {
            AnalyticsHelper.trackTap("best")
            viewModel.onProfileUpdate(
                viewModel.currentProfile.copyFvcTargetPreferredType(
                    FvcTargetTypePreferred.BEST
                )
            )
            // Marks the profile as edited in the shared view model.
            viewModel.changedValue.value = true
            // Refreshes the buttons right away, so BEST becomes disabled and the other two
            // enabled.
            initFvcTargetType(FvcTargetTypePreferred.BEST)
        }

        binding.editFvcTargetTypeDefault.setOnClickListener {
            AnalyticsHelper.trackTap("default")
            viewModel.onProfileUpdate(
                viewModel.currentProfile.copyFvcTargetPreferredType(
                    FvcTargetTypePreferred.DEFAULT
                )
            )
            viewModel.changedValue.value = true
            initFvcTargetType(FvcTargetTypePreferred.DEFAULT)
        }

        binding.editFvcTargetTypePredicted.setOnClickListener {
            AnalyticsHelper.trackTap("predicted")
            viewModel.onProfileUpdate(
                viewModel.currentProfile.copyFvcTargetPreferredType(
                    FvcTargetTypePreferred.PREDICTED
                )
            )
            viewModel.changedValue.value = true
            initFvcTargetType(FvcTargetTypePreferred.PREDICTED)
        }

        return binding.root
    }

    fun renderUi(profile: Profile) {
        initFvcTargetType(profile.fvcTargetTypePreferred)
    }

    // The currently selected target type is shown as a disabled option
    private fun initFvcTargetType(fvcTargetTypePreferred: FvcTargetTypePreferred) {
        binding.apply {
            // For example, with PREDICTED chosen, Best and Default stay enabled while Predicted is
            // disabled, so tapping it again cannot resend the same value.
            editFvcTargetTypeBest.isEnabled = fvcTargetTypePreferred != FvcTargetTypePreferred.BEST
            editFvcTargetTypeDefault.isEnabled =
                fvcTargetTypePreferred != FvcTargetTypePreferred.DEFAULT
            editFvcTargetTypePredicted.isEnabled =
                fvcTargetTypePreferred != FvcTargetTypePreferred.PREDICTED
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun newInstance() = EditProfileFvcTargetTypeFragment()
    }
}
