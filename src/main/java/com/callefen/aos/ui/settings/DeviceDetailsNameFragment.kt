/*
 * Lets the user edit a device name and submit it through a view model shared with the parent
 * fragment. onViewCreated fills the field with the stored name, or a name generated from the
 * medication when the stored one is empty, and reports it to the view model. onResume then
 * attaches the text watcher and the two save triggers, which send every edit and save to the view
 * model. Each UI model emitted after that sets the save button's enabled state, loading state and
 * label.
 */
package com.callefen.aos.ui.settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import com.callefen.aos.sync.R
import com.callefen.aos.sync.databinding.FragmentDeviceDetailsNameAosBinding
import com.callefen.aos.sync.domain.model.InhalerInfo
import dagger.hilt.android.AndroidEntryPoint

/**
 * Fragment responsible for the UI that allows user to update device name
 */
@AndroidEntryPoint
class DeviceDetailsNameFragment : Hilt_DeviceDetailsNameFragment() {

    companion object {
        fun newInstance() = DeviceDetailsNameFragment()
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so the binding getter throws outside
     * that window.
     */
    private var _binding: FragmentDeviceDetailsNameAosBinding? = null

    /**
     * Kept so onResume can remove the earlier watcher before adding a new one; otherwise each
     * resume would stack another listener and call nameChanged repeatedly.
     */
    private var nameWatcher: TextWatcher? = null

    /**
     * Lazy load the observable view model, requires parent fragment so a shared
     * view model can be used.
     */
    private val viewModel: DeviceDetailsFragmentViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Useful way to access this view's binding
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeviceDetailsNameAosBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assumes the UI model already holds a value whose deviceInfo is an InhalerInfo; otherwise
        // the !! or the cast throws.
        val name = (viewModel.observeUiModel.value!!.deviceInfo as InhalerInfo).name
        val medication = (viewModel.observeUiModel.value!!.deviceInfo as InhalerInfo).medication
        val currentName = if (name.isEmpty()) viewModel.generateName(medication) else name
        binding.deviceDetailsNameInput.setText(currentName)
        // The watcher is not attached yet, so setText does not report the name; this call makes
        // nameAcceptable reflect the prefilled text.
        viewModel.nameChanged(currentName)
        binding.deviceDetailsNameInput.requestFocus()
        viewModel.observeUiModel.observe(viewLifecycleOwner) { uiModel -> handleUiModel(uiModel) }
    }

    override fun onResume() {
        super.onResume()

        nameWatcher?.let { binding.deviceDetailsNameInput.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                viewModel.nameChanged(binding.deviceDetailsNameInput.text.toString())
            }
        }
        nameWatcher = watcher
        binding.deviceDetailsNameInput.addTextChangedListener(watcher)

        binding.deviceDetailsNameInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewModel.nameSavePressed(binding.deviceDetailsNameInput.text.toString())
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after the save request.
            false
        }

        binding.deviceDetailsNameSave.setOnClickListener {
            viewModel.nameSavePressed(binding.deviceDetailsNameInput.text.toString())
        }
    }

    private fun handleUiModel(uiModel: DeviceDetailsFragmentViewModel.UiModel) {
        binding.deviceDetailsNameSave.isEnabled = uiModel.nameAcceptable
        binding.deviceDetailsNameSave.loading = uiModel.isLoading
        // An empty id labels the button continue; any other id labels it save and quit.
        if ((uiModel.deviceInfo as InhalerInfo).id.isEmpty()) {
            binding.deviceDetailsNameSave.setText(getString(R.string.continue1))
        } else {
            binding.deviceDetailsNameSave.setText(getString(R.string.save_n_quit))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference when the view is destroyed while the fragment itself lives on.
        _binding = null
    }
}
