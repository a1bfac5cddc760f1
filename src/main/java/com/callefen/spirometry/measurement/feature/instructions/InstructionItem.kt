/*
 * Wraps one instruction line as an Android string resource id.
 */
package com.callefen.spirometry.measurement.feature.instructions

import androidx.annotation.StringRes

data class InstructionItem(
    @StringRes val text: Int
)
