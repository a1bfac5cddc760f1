/*
 * Shows and edits the medication of an inhaler device, using a view model taken from the parent
 * fragment. Once the view exists it observes that view model's UI model, and each update sets the
 * hint, the input and the save button. In onResume the input opens a medication picker activity
 * and save passes the input's current value to the view model. The binding is valid only between
 * onCreateView and onDestroyView.
 */
package com.callefen.aos.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.callefen.aos.sync.R
import com.callefen.aos.sync.databinding.FragmentDeviceDetailsMedicationAosBinding
import com.callefen.aos.sync.domain.model.InhalerInfo
import com.callefen.aos.sync.util.ext.slideInRight
import com.callefen.aos.ui.medicine.InhalerMedicationSelectActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeviceDetailsMedicationFragment : Hilt_DeviceDetailsMedicationFragment() {

    companion object {
        private const val MEDICATIONS_ACTIVITY_REQUEST_CODE = 0

        fun newInstance() = DeviceDetailsMedicationFragment()
    }

    /**
     * requireParentFragment throws if this fragment is not nested in a parent fragment.
     */
    private val viewModel by viewModels<DeviceDetailsFragmentViewModel>(ownerProducer = { requireParentFragment() })

    private var _binding: FragmentDeviceDetailsMedicationAosBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeviceDetailsMedicationAosBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.observeUiModel.observe(viewLifecycleOwner) { uiModel -> handleUiModel(uiModel) }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, and each call replaces the previous listener.
        binding.deviceDetailsMedicationInput.setOnClickListener {
            activity?.let { InhalerMedicationSelectActivity.start(it, slideInRight(), MEDICATIONS_ACTIVITY_REQUEST_CODE) }
        }

        binding.deviceDetailsMedicationSave.setOnClickListener {
            viewModel.medicationSavePressed(binding.deviceDetailsMedicationInput.value)
        }
    }

    private fun handleUiModel(uiModel: DeviceDetailsFragmentViewModel.UiModel) {
        // Assumes deviceInfo is an InhalerInfo, and any other type throws ClassCastException; the
        // cast also lets the else branch read medication directly.
        if ((uiModel.deviceInfo as InhalerInfo).medication.isEmpty()) {
            binding.tvEnterMedication.visibility = View.VISIBLE
            binding.deviceDetailsMedicationInput.setTitle(getString(R.string.add_generic_med))
        } else {
            // INVISIBLE keeps the hint's layout space, so the input does not shift.
            binding.tvEnterMedication.visibility = View.INVISIBLE
            binding.deviceDetailsMedicationInput.value = uiModel.deviceInfo.medication
            binding.deviceDetailsMedicationInput.setTitle(getString(R.string.medication))
        }

        binding.deviceDetailsMedicationSave.loading = uiModel.isLoading
        binding.deviceDetailsMedicationSave.isEnabled = uiModel.medicationAcceptable
        // An empty id counts as a new device, so the button reads "continue" rather than "save and
        // quit".
        val isNewDevice: Boolean = uiModel.deviceInfo.id.isEmpty()
        when {
            isNewDevice -> binding.deviceDetailsMedicationSave.setText(getString(R.string.continue1))
            !isNewDevice -> binding.deviceDetailsMedicationSave.setText(getString(R.string.save_n_quit))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here so the fragment does not keep the destroyed view.
        _binding = null
    }
}
