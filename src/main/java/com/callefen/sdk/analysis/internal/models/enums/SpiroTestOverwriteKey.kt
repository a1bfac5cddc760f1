/*
 * Per-test overwrite keys for FEV1 and FVC status, with snake_case values.
 */
package com.callefen.sdk.analysis.internal.models.enums

internal enum class SpiroTestOverwriteKey(val value: String) {
    FEV1_STATUS("fev1_status"),
    FVC_STATUS("fvc_status"),
}
