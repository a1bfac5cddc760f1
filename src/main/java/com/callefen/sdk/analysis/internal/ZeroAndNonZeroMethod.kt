/*
 * Two named choices, ZERO and NON_ZERO, with no behaviour attached.
 */
package com.callefen.sdk.analysis.internal

enum class ZeroAndNonZeroMethod {
    ZERO, NON_ZERO
}
