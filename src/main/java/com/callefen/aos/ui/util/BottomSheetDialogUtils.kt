/*
 * Shows a bottom sheet fully expanded. When the dialog appears, it finds the sheet container and
 * sets its peek height to the whole screen height in pixels.
 */
package com.callefen.aos.ui.util

import android.content.res.Resources
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

fun BottomSheetDialog.setMaxPeekHeight() {
    setOnShowListener {
        BottomSheetBehavior.from(
            findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        ).apply {
            peekHeight = Resources.getSystem().displayMetrics.heightPixels
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
