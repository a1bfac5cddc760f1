/*
 * Bottom-sheet dialog that shows the title and body passed to newInstance and asks its view model
 * to log out when the button is tapped. The arguments are read in onCreateDialog, which
 * DialogFragment calls before onCreateView and onViewCreated. That order guarantees the lateinit
 * strings are set before onViewCreated uses them.
 */
package com.callefen.aria.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.callefen.aria.R
import com.callefen.aria.databinding.FragmentLogoutAlertDialogBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LogoutAlertDialog : Hilt_LogoutAlertDialog(), ViewTreeObserver.OnWindowFocusChangeListener {

    companion object {
        private const val ALERT_TITLE = "ALERT_TITLE"
        private const val ALERT_BODY = "ALERT_BODY"

        fun newInstance(title: String, body: String): LogoutAlertDialog = LogoutAlertDialog().apply {
            arguments = Bundle().apply {
                putString(ALERT_TITLE, title)
                putString(ALERT_BODY, body)
            }
        }
    }

    private val viewModel: LogoutViewModel by viewModels()
    private var _binding: FragmentLogoutAlertDialogBinding? = null
    /**
     * Throws if used before onCreateView has set _binding.
     */
    private val binding get() = _binding!!
    private lateinit var title: String
    private lateinit var body: String

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Missing arguments fall back to empty strings.
        title = arguments?.getString(ALERT_TITLE) ?: ""
        body = arguments?.getString(ALERT_BODY) ?: ""
        return BottomSheetDialog(requireContext(), theme)
    }

    /**
     * Style that onCreateDialog passes to the BottomSheetDialog.
     */
    override fun getTheme(): Int = R.style.BaseBottomSheetDialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvLogoutAlertTitle.text = title
        binding.tvLogoutAlertBody.text = body

        binding.logoutButton.setOnClickListener {
            viewModel.logout()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLogoutAlertDialogBinding.inflate(inflater, container, false)
        // Back presses and taps outside do not close the sheet.
        isCancelable = false
        return binding.root
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        TODO("Not yet implemented")
    }
}
