/*
 * A singleton callback that takes a String and ignores it entirely.
 */
package com.callefen.chat.chatui

internal object PreviewChatTextHandler1 : (String) -> Unit {
  override fun invoke(text: String) {}
}
