/*
 * Shows a yes/no spacer choice and a save button, both tied to a view model scoped to the parent
 * fragment. The choice is first set from the view model's current UI model, and only then is the
 * UI model observed. Each later model sets the button's enabled, loading and label state, and a
 * click sends the chosen answer back to the view model.
 */
package com.callefen.aos.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.callefen.aos.sync.R
import com.callefen.aos.sync.databinding.FragmentDeviceDetailsSpacerAosBinding
import com.callefen.aos.sync.domain.model.InhalerInfo
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeviceDetailsSpacerFragment : Hilt_DeviceDetailsSpacerFragment() {
    private var _binding: FragmentDeviceDetailsSpacerAosBinding? = null
    private val binding: FragmentDeviceDetailsSpacerAosBinding
        get() = _binding!!
    /**
     * Scoped to the parent fragment, so this screen reads and writes the same view model instance
     * as its parent.
     */
    private val viewModel: DeviceDetailsFragmentViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentDeviceDetailsSpacerAosBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Items are added in this order, so index 0 means yes and index 1 means no; the initial
        // selection and the save click both rely on it.
        binding.deviceDetailsSpacerChoice.addItem(getString(R.string.yes))
        binding.deviceDetailsSpacerChoice.addItem(getString(R.string.no))

        // A null UI model or a null spacer keeps the default selection; true selects index 0 and
        // false selects index 1.
        viewModel.observeUiModel.value?.spacer?.let {
            binding.deviceDetailsSpacerChoice.selectedIndex = if (it) 0 else 1
        }
        viewModel.observeUiModel.observe(viewLifecycleOwner) {
            handleUiModel(it)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.deviceDetailsSpacerSave.setOnClickListener {
            viewModel.spacerSavePressed(binding.deviceDetailsSpacerChoice.selectedIndex == 0)
        }
    }

    private fun handleUiModel(uiModel: DeviceDetailsFragmentViewModel.UiModel) {
        binding.deviceDetailsSpacerSave.isEnabled =
            uiModel.connected
        binding.deviceDetailsSpacerSave.loading = uiModel.isLoading

        // An empty inhaler id labels the button as continue; any other id labels it as save and
        // quit.
        if ((uiModel.deviceInfo as InhalerInfo).id.isEmpty()) binding.deviceDetailsSpacerSave.setText(
            getString(R.string.continue1))
        else binding.deviceDetailsSpacerSave.setText(getString(R.string.save_n_quit))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun newInstance(): DeviceDetailsSpacerFragment = DeviceDetailsSpacerFragment()
    }
}
