/*
 * Another singleton String callback that ignores the text passed in.
 */
package com.callefen.chat.chatui

internal object PreviewChatTextHandler2 : (String) -> Unit {
  override fun invoke(text: String) {}
}
