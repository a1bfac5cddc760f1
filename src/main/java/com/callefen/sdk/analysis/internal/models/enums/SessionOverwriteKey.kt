/*
 * Snake_case string keys: one best test id overall, plus a test id and comment for PEF, FEV1 and
 * FVC.
 */
package com.callefen.sdk.analysis.internal.models.enums

internal enum class SessionOverwriteKey(val value: String) {
    BEST_TEST_ID("best_test_id"),
    BEST_PEF_TEST_ID("best_pef_test_id"),
    BEST_PEF_COMMENT("best_pef_comment"),
    BEST_FEV1_COMMENT("best_fev1_comment"),
    BEST_FEV1_TEST_ID("best_fev1_test_id"),
    BEST_FVC_TEST_ID("best_fvc_test_id"),
    BEST_FVC_COMMENT("best_fvc_comment"),
}
