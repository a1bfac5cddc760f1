/*
 * Pairs each result error code with the string resource for its tip. Some codes share a tip: BEV
 * and XRT, GC1 and GCN, and XFR and XVR, which use the default tip. fromCode turns a code string
 * back into its constant.
 */
package com.callefen.spirometry.measurement.feature.result

import androidx.annotation.StringRes
import com.callefen.spirometry.measurement.R

enum class TestResultError(@StringRes val tipText: Int) {
    NDI(R.string.test_result_tip_NDI),
    XDI(R.string.test_result_tip_XDI),
    HES(R.string.test_result_tip_HES),
    BEV(R.string.test_result_tip_BEV_XRT),
    XRT(R.string.test_result_tip_BEV_XRT),
    CO1(R.string.test_result_tip_CO1),
    GC1(R.string.test_result_tip_GC1_GCN),
    GCN(R.string.test_result_tip_GC1_GCN),
    P15(R.string.test_result_tip_P15),
    XFR(R.string.test_result_tip_default),
    XVR(R.string.test_result_tip_default),
    SymFV(R.string.test_result_tip__FV),
    NFI(R.string.test_result_tip_NFI),
    IEX(R.string.test_result_tip_IEX),
    LIN(R.string.test_result_tip_LIN),
    ;

    companion object {
        /**
         * Lowercases both sides, so "ndi", "NDI" and "symfv" all match. An unknown code returns
         * null instead of throwing.
         */
        fun fromCode(code: String): TestResultError? {
            return values().find { it.name.lowercase() == code.lowercase() }
        }
    }
}
