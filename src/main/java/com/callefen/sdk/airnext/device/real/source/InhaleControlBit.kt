package com.callefen.sdk.airnext.device.real.source

/**
 * The values 1 and 2 are separate bits, so OR-ing them gives 3.
 */
object InhaleControlBit {
    const val PEAK_DETECTION = 1
    const val VOLUME_DETECTION = 2
}
