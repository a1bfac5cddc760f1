/*
 * Throwable wrapping an optional ErrorState, and its toString prints as "Inhaler error:
 * <errorState>, <message>".
 */
package com.callefen.aos.sync.domain.exeptions

import com.callefen.sdk.aos.ble.device.ErrorState

class InhalerException(val errorState: ErrorState?, message: String?) : Throwable(message) {

  override fun toString(): String {
    return "Inhaler error: $errorState, ${message}"
  }

}
