/*
 * A second singleton no-argument callback that does nothing when invoked.
 */
package com.callefen.chat.chatui

internal object PreviewChatNoOp2 : () -> Unit {
  override fun invoke() {}
}
