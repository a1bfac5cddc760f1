/*
 * Abstract bottom-sheet base that applies the shared BaseBottomSheetDialog theme and lets
 * subclasses send an integer result to their parent and close in a single call.
 */
package com.callefen.aos.ui.util

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import com.callefen.aos.sync.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
abstract class BaseBottomSheetDialogFragment : Hilt_BaseBottomSheetDialogFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun getTheme(): Int {
        return R.style.BaseBottomSheetDialog
    }

    /**
     * The sharedPreferencesKey argument is used as the fragment-result request key, resultKey
     * names the entry in the bundle, and then the sheet is dismissed.
     */
    protected fun handleResult(result: Int, resultKey: String, sharedPreferencesKey: String) {
        setFragmentResult(
            sharedPreferencesKey,
            Bundle().apply {
                putInt(resultKey, result)
            }
        )
        dismiss()
    }
}
