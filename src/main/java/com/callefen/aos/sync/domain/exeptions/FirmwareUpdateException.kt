/*
 * Exception subtype carrying the MAC address string it relates to.
 */
package com.callefen.aos.sync.domain.exeptions

class FirmwareUpdateException(val macAddress: String) : Exception()
