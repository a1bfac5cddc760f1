/*
 * Declares a Throwable subtype with no message, matched only by its type.
 */
package com.callefen.aos.sync.domain.exeptions

class BluetoothDisabledException : Throwable()
