/*
 * Each flag is a single bit from 0 to 6, so flags can be combined with or into a mask;
 * LENGTH_LIMITS or FLOW_PEAK_LIMITS gives 5.
 */
package com.callefen.sdk.airnext.device.real.source

object TidalControlBit {
    const val LENGTH_LIMITS = 0b0000_0001
    const val LENGTH_VARIATION = 0b0000_0010
    const val FLOW_PEAK_LIMITS = 0b0000_0100
    const val FLOW_PEAK_VARIATION = 0b0000_1000
    const val FLOW_SUM_LIMITS = 0b0001_0000
    const val FLOW_SUM_VARIATION = 0b0010_0000
    const val HESITATION_LIMITS = 0b0100_0000
}
