/*
 * Hosts one editor screen for a single profile field chosen by an Intent extra. It places the
 * matching fragment in the content container and wires the shared save, close and error-dismiss
 * buttons. Data flows through EditProfileViewModel: its changedValue decides whether the save
 * button is enabled, tapping save calls update(), and its UI model and one-shot events switch the
 * progress, error and success views. A Success event hides the editor and plays the success
 * animation, and that animation's end listener finishes the activity. Medications picked in
 * another screen come back through onActivityResult and are merged into the view model's profile.
 */
package com.callefen.aria.view.profile.myprofile

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.callefen.aria.R
import com.callefen.aria.databinding.ActivityEditProfileFieldBinding
import com.callefen.aria.domain.ext.slideOutRight
import com.callefen.aria.domain.model.Medication
import com.callefen.aria.view.profile.myprofile.fragments.EditProfileEmailFragment
import com.callefen.aria.view.profile.myprofile.fragments.EditProfileFvcTargetTypeFragment
import com.callefen.aria.view.profile.myprofile.fragments.EditProfileMedicationsFragment
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.callefen.common.ui.datadog.AnalyticsName
import com.callefen.common.ui.datadog.NamedAnalytics
import com.callefen.shared.sound.NuvoSoundPlayer
import com.trello.rxlifecycle2.components.support.RxFragment
import com.zhuinden.eventemitter.EventSource
import com.zhuinden.liveevent.LiveEvent
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

/**
 * This is an activity used for editing:
 * email, medications and fvc target type
 */

@AndroidEntryPoint
class EditProfileActivity : Hilt_EditProfileActivity(), AnalyticsName by NamedAnalytics("myProfile") {

    /**
     * Set in onCreate before any view access, and every handler below reads it.
     */
    private lateinit var binding: ActivityEditProfileFieldBinding
    private val viewModel: EditProfileViewModel by viewModels()

    companion object {
        const val FIELD_TO_EDIT = "field_to_edit"
        private const val MEDICATIONS_ACTIVITY_REQUEST_CODE = 0

        // Passes the enum's name as the FIELD_TO_EDIT extra and applies the first two entries of
        // startAnimations as the enter and exit transitions, so the array needs at least two
        // items.
        fun startForResult(activity: Activity, editField: FieldToEdit, startAnimations: Array<Int>) {
            Intent(activity, EditProfileActivity::class.java).apply {
                putExtra(FIELD_TO_EDIT, editField.name)
                activity.startActivity(this)
                activity.overridePendingTransition(startAnimations[0], startAnimations[1])
            }
        }
    }

    /**
     * The when covers every FieldToEdit value, so adding an enum value fails to compile until it
     * is mapped to a fragment here.
     */
    private fun selectFragment(field: FieldToEdit): RxFragment = when(field) {
        FieldToEdit.MEDICATIONS -> EditProfileMedicationsFragment.newInstance()
        FieldToEdit.EMAIl -> EditProfileEmailFragment.newInstance()
        FieldToEdit.FVC_TARGET_TYPE -> EditProfileFvcTargetTypeFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileFieldBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The extra must hold one of the FieldToEdit names, as startForResult writes it; a missing
        // or unknown value throws here.
        val editField = FieldToEdit.valueOf(intent.getStringExtra(FIELD_TO_EDIT)!!)

        // On recreation the fragment manager restores the fragment already added, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(
                R.id.content_field_fragment,
                selectFragment(editField),
                "editField"
            ).commit()
        }

        // Finishes the activity if the success animation
        // has finished playing.
        val listener = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                finish()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }
        binding.accountEditingSuccess.addAnimatorListener(listener)

        LiveEvent(viewModel.observeUiEvent, this, EventSource.EventObserver { handleUiEvent(it) })
        viewModel.observeUiModel.observe(this) { handleUiModel(it) }

        // Enables the save button only while a value has changed
        viewModel.changedValue.observe(this) {
            Timber.tag("Changed").d("Changed")
            toggleSaveButtonEnabled(it)
        }
        // The save button starts disabled; the observer above only runs once the activity is
        // started, and then any current changedValue overrides this.
        toggleSaveButtonEnabled(false)

        binding.editProfilePrimaryAction.setOnClickListener {
            AnalyticsHelper.trackTapContinue()
            viewModel.update()
        }
        binding.editProfileOptionalButton.setOnClickListener {
            AnalyticsHelper.trackTapClose()
            finish()
        }
        // Only hides the error overlay; the editor and the save button are left as they were.
        binding.helperLayoutError.helperLayoutErrorPrimaryAction.setOnClickListener {
            AnalyticsHelper.trackTapClose()
            binding.helperLayoutError.helperLayoutErrorView.visibility = View.GONE
        }
    }

    private fun handleUiEvent(uiEvent: EditProfileViewModel.UiEvent) {
        when (uiEvent) {
            is EditProfileViewModel.UiEvent.Error -> {
                binding.helperLayoutProgress.helperLayoutProgressView.visibility = View.GONE
                binding.helperLayoutError.helperLayoutErrorView.visibility = View.VISIBLE
            }
            is EditProfileViewModel.UiEvent.Success -> {
                binding.editContent.visibility = View.GONE
                binding.successContainer.visibility = View.VISIBLE
                // The activity is not finished here; the listener added in onCreate calls finish
                // when this animation ends.
                binding.accountEditingSuccess.playAnimation()
                NuvoSoundPlayer.playSuccess(this)
            }
        }
    }

    private fun handleUiModel(uiModel: EditProfileViewModel.UiModel) {
        binding.helperLayoutProgress.helperLayoutProgressView.visibility =
            if (uiModel.loading) View.VISIBLE else View.GONE
        // The message is only set while loading; hiding the overlay leaves the last text in place.
        if (uiModel.loading) {
            binding.helperLayoutProgress.helperLayoutProgressMessage.text = getString(R.string.please_wait)
        }
    }

    /**
     * Switches the state of the save button
     * @param enabled true: enabled
     * @param enabled false: disabled
     */
    private fun toggleSaveButtonEnabled(enabled: Boolean) {
        binding.editProfilePrimaryAction.isEnabled = enabled
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 matches MEDICATIONS_ACTIVITY_REQUEST_CODE; canceled results and results
        // from other requests are ignored.
        if (requestCode == MEDICATIONS_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val medication = data?.getSerializableExtra("MEDICATION_KEY") as com.callefen.medicine.model.Medication
            // Converts the medicine module's Medication into the domain Medication, keeping only
            // name and callefenId.
            val addedMedication = Medication(medication.name, medication.callefenId)
            val medications: ArrayList<Medication> = ArrayList()
            medications.addAll(viewModel.profileUpdatedLiveData.value?.medications as ArrayList<Medication>)
            // A medication already in the list is dropped, so changedValue is not set and the save
            // button keeps its state; otherwise the copied profile is pushed to the view model and
            // the save button is enabled.
            if (!medications.contains(addedMedication)) {
                medications.add(addedMedication)
                viewModel.onProfileUpdate(viewModel.currentProfile.copyMedication(medications))
                viewModel.changedValue.value = true
            }
        }
    }

    /**
     * Overrides the base class hook with the pair from slideOutRight().
     */
    override fun onFinishActivityAnimations(): Array<Int> = slideOutRight()


    enum class FieldToEdit {
        MEDICATIONS, EMAIl, FVC_TARGET_TYPE
    }
}
