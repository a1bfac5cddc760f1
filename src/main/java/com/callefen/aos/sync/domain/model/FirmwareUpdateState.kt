/*
 * Models each step of a firmware update as a sealed hierarchy, so a `when` over the states can be
 * exhaustive. Every state carries a MAC address and a done flag, and name gives a label for it.
 */
package com.callefen.aos.sync.domain.model

sealed class FirmwareUpdateState(
    open val macAddress: String,
    open val done: Boolean = false,
) {

    /**
     * Uses the runtime class's simple name, so a Completed state reports "Completed"; Uploading
     * overrides this to include its percentage.
     */
    open val name: String
        get() = this::class.java.simpleName

    object Started : FirmwareUpdateState("", false)

    data class StartingProcess(override val macAddress: String) : FirmwareUpdateState(macAddress, false)

    data class UpdatingRealTimeClock(override val macAddress: String) : FirmwareUpdateState(macAddress, true)

    data class EnablingDfu(override val macAddress: String) : FirmwareUpdateState(macAddress, false)

    data class Validating(override val macAddress: String) : FirmwareUpdateState(macAddress, false)

    data class Uploading(val percent: Int, override val macAddress: String) : FirmwareUpdateState(macAddress, false) {

        override val name: String
            get() = "Uploading $percent"

        /**
         * Overrides the false passed to the constructor: done is true only at exactly 100, so
         * Uploading(99, mac) is not done while Uploading(100, mac) is.
         */
        override val done: Boolean
            get() = percent == 100
    }

    data class Completed(
        override val macAddress: String,
        val settingsUpdateNeeded: Boolean = false,
    ) : FirmwareUpdateState(macAddress, true)

    object Disconnected : FirmwareUpdateState("", false)

    data class NoRetryError(override val macAddress: String) : FirmwareUpdateState(macAddress, true)

    data class Error(val throwable: Throwable, override val macAddress: String) : FirmwareUpdateState(macAddress, true)

    object VerifyingNoSessions : FirmwareUpdateState("", false)
}
