/*
 * Base Hilt-injected bottom sheet that applies the BaseBottomSheetDialog theme and lets subclasses
 * pass an int result back to a fragment result listener.
 */
package com.callefen.aria

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
abstract class BaseBottomSheetDialogFragment : Hilt_BaseBottomSheetDialogFragment() {

    override fun getTheme(): Int = R.style.BaseBottomSheetDialog

    /**
     * Uses sharedPreferencesKey as the fragment result request key, then dismisses the sheet.
     */
    protected fun handleResult(result: Int, resultKey: String, sharedPreferencesKey: String) {
        val bundle = Bundle()
        bundle.putInt(resultKey, result)
        setFragmentResult(sharedPreferencesKey, bundle)
        dismiss()
    }
}
