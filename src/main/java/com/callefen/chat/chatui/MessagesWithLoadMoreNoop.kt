/*
 * A link handler that ignores every link it is given.
 */
package com.callefen.chat.chatui

internal object MessagesWithLoadMoreNoop : (String) -> Unit {
    override fun invoke(link: String) {
    }
}
