/*
 * Pairs a string-resource label with a click action, which defaults to a no-op.
 */
package com.callefen.spirometry.measurement.feature.result

import androidx.annotation.StringRes

data class BottomButtonSpec(
    @StringRes val text: Int,
    val onClick: () -> Unit = {},
)
