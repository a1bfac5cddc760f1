/*
 * Enabling first clears existing loggers, so repeated calls never duplicate output.
 */
package com.callefen.sdk.analysis.knuvocomp.core

import io.github.aakira.napier.Napier

object LogControl {
    fun enable() {
        disable()
        Napier.base(AllOnOneLineLog())
    }

    fun disable() {
        Napier.takeLogarithm()
    }
}
