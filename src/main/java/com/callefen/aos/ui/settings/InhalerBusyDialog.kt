/*
 * Shows a bottom sheet about a busy inhaler and reports its outcome through the Fragment Result
 * API. Whenever the sheet is dismissed, onDismiss posts RESULT_FAILURE under REQUEST_KEY, so the
 * caller gets an answer even when no option is chosen. The layout binding holds a reference to
 * this fragment so the views can reach it.
 */
package com.callefen.aos.ui.settings

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.setFragmentResult
import com.callefen.aos.sync.R
import com.callefen.aos.sync.databinding.InhalerBusyFragmentAosBinding
import com.callefen.aos.ui.util.BaseBottomSheetDialogFragment

class InhalerBusyDialog :
    BaseBottomSheetDialogFragment(),
    ViewTreeObserver.OnWindowFocusChangeListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = InhalerBusyFragmentAosBinding.inflate(inflater, container, false)
        // Hands the dialog to the layout so bound views can call into it.
        binding.fragment = this

        return binding.root
    }

    // be sure to return a failure result in case of being dismissed without selecting an option
    override fun onDismiss(dialog: DialogInterface) {
        handleResult(RESULT_FAILURE)
        super.onDismiss(dialog)
    }

    //region Result management

    private fun handleResult(resultAction: Int) {
        val resultBundle = Bundle()
        resultBundle.putInt(RESULT_KEY, resultAction)
        // A listener registered under REQUEST_KEY receives this bundle and reads RESULT_KEY; after
        // a dismissal the value is 0.
        setFragmentResult(REQUEST_KEY, resultBundle)
    }

    //endregion

    override fun getTheme(): Int {
        return R.style.BaseBottomSheetDialog
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    companion object {
        /**
         * Takes no arguments, so nothing needs restoring from the fragment's arguments.
         */
        fun newInstance(): InhalerBusyDialog {
            return InhalerBusyDialog()
        }

        /**
         * Result api
         */
        val REQUEST_KEY: String = InhalerBusyDialog::class.simpleName!!
        const val RESULT_KEY = "RESULT_KEY"

        /**
         * This is the only result code defined, and it is posted on every dismissal.
         */
        const val RESULT_FAILURE = 0
    }
}
