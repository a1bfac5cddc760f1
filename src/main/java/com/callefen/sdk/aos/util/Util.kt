package com.callefen.sdk.aos.util

object Util {

  /**
   * a simple function to convert some bytes to a pretty hex string
   */
  @JvmStatic
  fun ByteArray.toPrettyString(): String =
    joinToString(separator = "-") {
      // The mask maps each byte to 0..255, and single digits get padded, so byte -1 prints "ff"
      // and 5 prints "05".
      Integer.toHexString(it.toInt() and 0xFF).let { string ->
        if (string.length == 1)
          "0$string"
        else
          string
      }
    }
}
