/*
 * A singleton no-argument callback that does nothing when invoked.
 */
package com.callefen.chat.chatui

internal object PreviewChatNoOp1 : () -> Unit {
  override fun invoke() {}
}
