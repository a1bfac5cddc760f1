/*
 * Builds the four chat bubble styles (own or received, SMS or regular) from the current theme
 * colors and bundles them into a ChatMessageStyles. Each getter fills in only the colors and, for
 * regular received messages, a border. It then passes the style through atStart or atEnd, which
 * set its padding and horizontal alignment. The getters read composition locals, so makeStyles has
 * to run inside composition.
 */
package com.callefen.chat.chatui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.callefen.common.ui.AppTheme

class ChatMessageStyleSelector {

    /**
     * The padding and arrangement defaults are always replaced by atStart or atEnd. The border
     * defaults to the plain Modifier, so no outline is drawn unless a style sets one.
     */
    data class ChatMessageStyle(
        val startPadding: Dp = 0.dp,
        val endPadding: Dp = 0.dp,
        val backgroundColor: Color,
        val linkColor: Color,
        val messageTextColor: Color,
        val border: Modifier = Modifier,
        val arrangement: Arrangement.Horizontal = Arrangement.Start,
    )

    @Composable
    fun makeStyles(): ChatMessageStyles {
        return ChatMessageStyles(
            mySmsMessage = getMySmsMessage(),
            receivedSmsMessage = getReceivedSmsMessage(),
            myMessage = getMyMessage(),
            receivedMessage = getReceivedMessage()
        )
    }

    @Composable
    private fun getMySmsMessage(): ChatMessageStyle = atEnd(
        ChatMessageStyle(
            backgroundColor = ChatTheme.colors.chatSms,
            linkColor = AppTheme.colorsLibrary.primary.s900,
            messageTextColor = getColor(ChatColor.textMine),
        )
    )

    @Composable
    private fun getReceivedSmsMessage(): ChatMessageStyle = atStart(
        ChatMessageStyle(
            backgroundColor = ChatTheme.colors.chatRSms,
            linkColor = AppTheme.colorsLibrary.primary.s700,
            messageTextColor = getColor(ChatColor.text),
        )
    )

    @Composable
    private fun getMyMessage(): ChatMessageStyle = atEnd(
        ChatMessageStyle(
            backgroundColor = ChatTheme.colors.chatS,
            linkColor = AppTheme.colorsLibrary.white,
            messageTextColor = getColor(ChatColor.textMine),
        )
    )

    /**
     * Only this style sets a border: a 0.25dp outline following 20dp rounded corners.
     */
    @Composable
    private fun getReceivedMessage(): ChatMessageStyle = atStart(
        ChatMessageStyle(
            backgroundColor = ChatTheme.colors.chatR,
            linkColor = AppTheme.colorsLibrary.primary.s700,
            messageTextColor = getColor(ChatColor.text),
            border = Modifier.border(0.25.dp, AppTheme.colorsLibrary.neutral2.s600, RoundedCornerShape(20.dp))
        )
    )

    /**
     * Own messages sit at the end side (right in left-to-right layouts) with a 36dp gap at the
     * start. copy overwrites whatever padding and arrangement the passed style had.
     */
    private fun atEnd(style: ChatMessageStyle) = style.copy(
        startPadding = 36.dp,
        endPadding = 0.dp,
        arrangement = Arrangement.End,
    )

    /**
     * This mirrors atEnd: received messages align to the start and leave a 36dp gap at the end.
     */
    private fun atStart(style: ChatMessageStyle) = style.copy(
        startPadding = 0.dp,
        endPadding = 36.dp,
        arrangement = Arrangement.Start,
    )
}
