package com.callefen.aos.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.callefen.aos.sync.databinding.InhalerInUseFragmentBinding
import com.callefen.aos.ui.util.BaseBottomSheetDialogFragment

/**
 * Tells the user the inhaler is already in use; its close controls dismiss it.
 */
class InhalerInUseDialog : BaseBottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = InhalerInUseFragmentBinding.inflate(inflater, container, false)
        // Lets layout expressions call into this dialog.
        binding.fragment = this

        return binding.root
    }

    companion object {
        fun newInstance(): InhalerInUseDialog {
            return InhalerInUseDialog()
        }
    }
}
