/*
 * Maps a tidal stability configuration onto a byte array at a given offset, using ByteMappedObject
 * delegates. Three five-byte TidalControl sub-objects are declared first, then six one-byte
 * integers, so the declared widths add up to 21 bytes. Only measurementLength passes a
 * defaultSetter, which sets its min, max and variation. Every integer field except
 * detectionFlowMin names its own default.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.ble.internal.utils.ByteMappedObject

/**
 * Represents Tidal Stability Configuration
 */
class TidalStabilityConfiguration(bytes: ByteArray, offset: Int = 0) : ByteMappedObject(bytes, offset) {


    /**
     * measurementLength: tidalControl
     */
    val measurementLength: TidalControl by bytesAsObject(
        numBytes = 5,
        creator = { bytes, offset ->
            TidalControl(bytes, offset)
        },
        defaultSetter = {
            min = 35
            max = 65535
            variation = 0
        })


    /**
     * No defaultSetter is passed here or for flowSum, so this class sets no min, max or variation
     * for either.
     */
    val peakFlow: TidalControl by bytesAsObject(
        numBytes = 5,
        creator = { bytes, offset ->
            TidalControl(bytes, offset)
        }
    )

    val flowSum: TidalControl by bytesAsObject(
        numBytes = 5,
        creator = { bytes, offset ->
            TidalControl(bytes, offset)
        }
    )

    /**
     * uint8
     */
    var hesitationMax: Int by bytesAsInt(size = 1, default = 255)

    /**
     * uint8
     * the value of stable_cnt is typical 3
     */
    var stableCount: Int by bytesAsInt(size = 1, default = 3)

    /**
     * uint8
     * the value of unstable_cnt is typical 10
     */
    var unstableCount: Int by bytesAsInt(size = 1, default = 10)

    /**
     * uint8
     * the default value is 0x41
     */
    var featureControl: Int by bytesAsInt(size = 1, default = 65)

    /**
     * uint8
     */
    var comparisonControl: Int by bytesAsInt(size = 1, default = 1)

    /**
     * uint8
     */
    var detectionFlowMin: Int by bytesAsInt(size = 1)
}
