/*
 * A Capability that holds the shared error flow and scope but ignores all received data.
 */
package com.callefen.sdk.airnext.device.real.source

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

internal class CommandHandler(override val flow: MutableSharedFlow<WriteErrorMessage>, override val scope: CoroutineScope) : Capability<WriteErrorMessage> {
  override fun receive(data: ByteArray) {
  }

}
