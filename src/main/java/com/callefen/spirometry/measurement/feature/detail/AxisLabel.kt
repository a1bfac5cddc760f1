/*
 * Pairs two string resource ids that name one graph axis and its unit.
 */
package com.callefen.spirometry.measurement.feature.detail

import androidx.annotation.StringRes

data class AxisLabel(
    @StringRes val labelName: Int,
    @StringRes val labelUnit: Int,
)
