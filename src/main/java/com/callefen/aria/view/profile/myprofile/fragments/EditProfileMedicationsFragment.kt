/*
 * Shows the profile's medications in a list and lets the user delete them or go on to add more. It
 * builds a MyMedicinesAdapter and watches the activity-scoped EditProfileViewModel; each non-null
 * profile it emits replaces the adapter's items. Delete events from the adapter go back to the
 * view model, and tapping the add card opens EditTreatmentPlanMedicationsActivity. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.callefen.aria.view.profile.myprofile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.callefen.aria.data.mapper.ProductNameMapper
import com.callefen.aria.databinding.FragmentEditProfileMedicationsBinding
import com.callefen.aria.domain.ext.slideInRight
import com.callefen.aria.domain.model.Profile
import com.callefen.aria.view.profile.myprofile.EditProfileViewModel
import com.callefen.aria.view.profile.myprofile.MyMedicinesAdapter
import com.callefen.common.ui.datadog.AnalyticsName
import com.callefen.common.ui.datadog.NamedAnalytics
import com.callefen.medicine.ui.EditTreatmentPlanMedicationsActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Edit Profile Medications Fragment
 */
@AndroidEntryPoint
class EditProfileMedicationsFragment : Hilt_EditProfileMedicationsFragment(),
    AnalyticsName by NamedAnalytics("myMedications") {

    private var _binding: FragmentEditProfileMedicationsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the hosting activity, so this fragment shares the same instance, and its profile
     * state, with the activity.
     */
    private val activityViewModel: EditProfileViewModel by activityViewModels()
    lateinit var adapter: MyMedicinesAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditProfileMedicationsBinding.inflate(inflater, container, false)
        // Must be assigned before the profile observer runs, since renderUi uses this lateinit
        // adapter.
        adapter = MyMedicinesAdapter(ProductNameMapper())

        activityViewModel.profileUpdatedLiveData.observe(viewLifecycleOwner) { profile ->
            profile?.let { renderUi(it) }
        }

        binding.apply {
            editMedicationsRecyclerview.layoutManager = LinearLayoutManager(activity)
            editMedicationsRecyclerview.adapter = adapter
        }

        // Deletion requests go to the view model; the list itself only changes through renderUi.
        adapter.deleteMedicationListObservable.observe(viewLifecycleOwner) {
            activityViewModel.deleteMedication(it)
        }

        binding.addControllerCard.setOnClickListener {
            // If the fragment is detached, activity is null and the tap does nothing.
            activity?.let { activity ->
                EditTreatmentPlanMedicationsActivity.start(
                    activity,
                    slideInRight(),
                    MEDICATIONS_ACTIVITY_REQUEST_CODE
                )
            }
        }

        return binding.root
    }

    fun renderUi(profile: Profile) {
        adapter.setItems(profile.medications)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding releases the old view
        // hierarchy.
        _binding = null
    }

    companion object {
        private const val MEDICATIONS_ACTIVITY_REQUEST_CODE = 0

        fun newInstance(): EditProfileMedicationsFragment {
            return EditProfileMedicationsFragment()
        }
    }
}
