/*
 * Holds two constant log tag strings, named Sync and FirmUp.
 */
package com.callefen.aos.sync.feature.sync

object LogTag {
    const val Sync = "Sync@@"
    const val FirmUp = "FirmUp@@"
}
