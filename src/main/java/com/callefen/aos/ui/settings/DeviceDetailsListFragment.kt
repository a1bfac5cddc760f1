/*
 * Shows three device detail rows (name, medication, spacer), each with its visibility, text and
 * active state taken from a view model shared with the parent fragment. The binding exists only
 * between onCreateView and onDestroyView. onViewCreated observes the ui model for the view's
 * lifetime, and each emission redraws all three rows. Each resume sets the remove-visibility flag
 * and installs click listeners that forward presses to the view model.
 */
package com.callefen.aos.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.callefen.aos.sync.R
import com.callefen.aos.sync.databinding.FragmentDeviceDetailsListNewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeviceDetailsListFragment : Hilt_DeviceDetailsListFragment() {

    companion object {
        fun newInstance() = DeviceDetailsListFragment()
    }

    private var _binding: FragmentDeviceDetailsListNewBinding? = null
    /**
     * Throws if read outside the view's lifetime, for example after onDestroyView has cleared the
     * backing field.
     */
    private val binding get() = _binding!!

    // Shared with the parent fragment
    private val mViewModel: DeviceDetailsFragmentViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeviceDetailsListNewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps the fragment from holding a destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel.observeUiModel.observe(viewLifecycleOwner) { uiModel ->
            handleUiModel(uiModel)
        }
    }

    private fun handleUiModel(uiModel: DeviceDetailsFragmentViewModel.UiModel) {
        // INVISIBLE rather than GONE keeps the hidden row's space in the layout.
        binding.deviceDetailsName.visibility = if (uiModel.nameVisible) View.VISIBLE else View.INVISIBLE
        binding.deviceDetailsMedication.visibility = if (uiModel.medicationVisible) View.VISIBLE else View.INVISIBLE
        binding.deviceDetailsSpacer.visibility = if (uiModel.spacerVisible) View.VISIBLE else View.INVISIBLE

        binding.deviceDetailsName.value = uiModel.name ?: ""
        binding.deviceDetailsMedication.value = uiModel.medication ?: ""

        binding.deviceDetailsSpacer.value = getString(uiModel.spacerResId)
        // The spacer row counts as active only when its resource differs from R.string.empty.
        binding.deviceDetailsSpacer.setActive(uiModel.spacerResId != R.string.empty)
    }

    override fun onResume() {
        super.onResume()
        mViewModel.setRemoveVisibility(true)
        binding.deviceDetailsName.setOnClickListener {
            mViewModel.namePressed()
        }
        binding.deviceDetailsMedication.setOnClickListener {
            mViewModel.medicationPressed()
        }
        binding.deviceDetailsSpacer.setOnClickListener {
            mViewModel.spacerPressed()
        }
    }

}
