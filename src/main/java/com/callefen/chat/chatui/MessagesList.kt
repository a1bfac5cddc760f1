/*
 * Draws the chat transcript as a reversed lazy list anchored to the bottom, and keeps it on the
 * newest item while the user stays there. MessagesList turns each ChatListItem into a stable key
 * and a row through chatListItemKey and chatListItemContent. Those dispatch to DayDivider,
 * StartOfConversation or Message, and Message wraps MessageContent in a styled, selectable bubble.
 * Scroll position is read from the shared LazyListState: a collector records whether index 0 is
 * visible, and an effect keyed on messages reads that flag to follow new arrivals. JumpToBottom
 * slides a round button in and out, and its click scrolls back and notifies the caller.
 */
package com.callefen.chat.chatui

import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.callefen.chat.R
import com.callefen.chat.data.fake.FakeMessages
import com.callefen.chat.model.ChatListItem
import com.callefen.chat.model.Message
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.datadog.An
import com.callefen.common.ui.util.LinkText

import kotlinx.coroutines.launch

/**
 * Callers supply messages newest-first, because with reverseLayout the first element is drawn at
 * the bottom, and index 0 is what both effects treat as the bottom. scrolledToBottom can fire
 * repeatedly, since several paths below call it.
 */
@Composable
fun MessagesList(
    messages: List<ChatListItem>,
    scrollState: LazyListState,
    modifier: Modifier = Modifier,
    jumpToBottomButtonEnabled: Boolean,
    deepLinkClicked: (String) -> Unit = {},
    scrolledToBottom: () -> Unit = {}
) {
    // Scope tied to this composition, used to launch the suspending scroll from the button's click
    // handler; its jobs are cancelled when MessagesList leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // Whether index 0 was visible at the last scroll check. Only the collector below writes it,
    // and the messages effect reads it. It starts false, so nothing auto-scrolls until the
    // collector has run once.
    val wasAtBottom = remember { mutableStateOf(false) }
    // Restarts whenever messages changes. If the user was already at the bottom, it animates to
    // index 0 so the newest item stays in view; a user who has scrolled up to older items is left
    // where they are.
    LaunchedEffect(messages) {
        if (wasAtBottom.value) {
            scrollState.animateScrollToItem(0)
        }
    }

    // Keyed on the state object, so it collects once per LazyListState. snapshotFlow emits the
    // first visible index straight away and again on each change, so scrolling from index 3 down
    // to 0 sets wasAtBottom to true and calls scrolledToBottom.
    LaunchedEffect(scrollState) {
        // the list is reversed, so index 0 is the bottom
        snapshotFlow { scrollState.firstVisibleItemIndex }
            .collect { index ->
                wasAtBottom.value = index == 0
                if (index == 0) {
                    scrolledToBottom()
                }
            }
    }
    // The selector instance is remembered across recompositions, but makeStyles runs on every one,
    // and the resulting styles are passed to every row.
    val styles = remember {
        ChatMessageStyleSelector()
    }.makeStyles()
    Box(
        modifier = modifier
            .background(getColor(ChatColor.bg))
            .testTag("messagesList")
    ) {
        // Padding of 18dp on all sides sits inside the coloured box; reverseLayout starts the
        // content at the bottom edge, and scrolling moves upward into older items.
        LazyColumn(
            modifier = Modifier
                .padding(18.dp)
                .fillMaxSize(),
            state = scrollState,
            reverseLayout = true
        ) {
            // Keys come from chatListItemKey and must be unique across the list, because
            // LazyColumn rejects duplicate keys. Stable keys also keep each row's state attached
            // to its item when new items are inserted at index 0.
            items(
                count = messages.size,
                key = { index ->
                    messages[index].chatListItemKey()
                },
                itemContent = { index ->
                    messages[index].chatListItemContent(styles, deepLinkClicked)
                }
            )
        }
        // This check runs during composition, so while the jump button is disabled,
        // scrolledToBottom is called on every recomposition of MessagesList, separately from the
        // scroll collector.
        if (!jumpToBottomButtonEnabled) {
            scrolledToBottom()
        }
        // Aligned to the Box's bottom-end corner; the click launches scrollToBottomAndNotify in
        // coroutineScope with the same state and callback.
        JumpToBottom(
            enabled = jumpToBottomButtonEnabled,
            onClicked = {
                coroutineScope.launch {
                    scrollToBottomAndNotify(
                        scrolledToBottom = scrolledToBottom,
                        scrollState = scrollState
                    )
                }
            },
            modifier = Modifier.align(Alignment.BottomEnd)
        )
    }
}

/**
 * Opening block of a conversation: the fixed welcome string centred on its own row, a blank line,
 * then the caller's text left-aligned, closed by a 1dp divider inset 10dp at each side.
 */
@Composable
fun StartOfConversation(text: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top
        ) {

            Text(
                text = stringResource(id = R.string.welcome_start_of_conversation),
                modifier = Modifier.testTag("startOfConversation"),
                color = AppTheme.colorsLibrary.neutral2.s1000,
                style = AppTheme.typographyLibrary.body2.reg,
            )
        }
        NewLine(AppTheme.typographyLibrary.body2.reg)

        Text(
            text = text,
            modifier = Modifier.testTag("pleaseAllow1"),
            color = AppTheme.colorsLibrary.neutral2.s1000,
            style = AppTheme.typographyLibrary.body2.reg,
        )
        Divider(
            Modifier.padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 4.dp),
            color = AppTheme.colorsLibrary.neutral1.s100,
            thickness = 1.dp
        )
    }
}

/**
 * Centres a day title in a full-width row, using the chat's secondary text colour and label
 * typography.
 */
@Composable
fun DayDivider(
    title: String
) {
    Column() {
        Row(
            Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top
        ) {
            Text(
                text = title,
                color = getColor(ChatColor.secondaryText),
                style = getTypography(ChatType.labelReg)
            )
        }
    }
}

/**
 * One chat bubble row. chatStyle sets the side and spacing through its start and end padding and
 * horizontal arrangement, and also supplies the bubble colours and border. The author label
 * appears only when showAuthor is true, and an SMS caption is added under the bubble when
 * message.isSms is set.
 */
@Composable
fun Message(
    message: Message,
    showAuthor: Boolean,
    chatStyle: ChatMessageStyleSelector.ChatMessageStyle,
    deepLinkClicked: (String) -> Unit = {}
) {
    Row(
        Modifier
            .padding(start = chatStyle.startPadding, top = 2.dp, end = chatStyle.endPadding)
            .fillMaxWidth()
            .testTag("message"),
        horizontalArrangement = chatStyle.arrangement,
        verticalAlignment = Alignment.Top
    ) {
        Column() {
            if (showAuthor)
                Text(
                    text = message.author,
                    color = getColor(ChatColor.secondaryText),
                    style = getTypography(ChatType.labelReg),
                    modifier = Modifier.testTag("author")
                )
            Spacer(Modifier.height(4.dp))
            // chatStyle.border is the whole modifier of the Surface, so any border or size on the
            // bubble comes from the style; the 20dp corner radius is the same for every style.
            Surface(
                modifier = chatStyle.border,
                shape = RoundedCornerShape(20.dp),
                color = chatStyle.backgroundColor
            ) {
                // Lets the user select and copy the text inside the bubble.
                SelectionContainer {
                    MessageContent(
                        message = message,
                        chatStyle = chatStyle,
                        deepLinkClicked = deepLinkClicked
                    )
                }
            }

            if (message.isSms) {
                Text(
                    text = stringResource(R.string.sms),
                    color = getColor(ChatColor.secondaryText),
                    style = getTypography(ChatType.labelReg),
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .testTag("sms")
                )
            }
        } // end inner column
    }
}

/**
 * The offset animates to 12dp when enabled and to -12dp when disabled, and the button exists only
 * while the offset is above zero. When enabled from -12dp, the button appears once the value
 * passes 0 and rises until it sits 12dp up and 12dp left of the corner. Disabling it reverses the
 * motion, and the button vanishes at the midpoint rather than at -12dp.
 */
@Composable
fun JumpToBottom(
    enabled: Boolean,
    onClicked: () -> Unit,
    modifier: Modifier = Modifier
) {

    val transition = updateTransition(enabled, "")
    val bottomOffset by transition.animateDp(label = "") {
        if (it) 12.dp else (-12).dp
    }
    if (bottomOffset > 0.dp) {

        FloatingActionButton(
            onClick = An.click("jumpToBottom", onClicked),
            modifier = modifier
                .size(36.dp)
                .offset(-12.dp, -bottomOffset),
            shape = CircleShape,
            containerColor = getColor(ChatColor.primaryButtonBg),
            contentColor = getColor(ChatColor.primaryButtonBg)
        ) {
        }
    }
}

/**
 * An empty Text in the given style, so it takes up the height of one line of that style and serves
 * as a blank line between blocks.
 */
@Composable
fun NewLine(style: TextStyle) {
    Text(
        "",
        style = style,
    )
}

/** previews */

@Preview
@Composable
fun PreviewStartOfConversation() {
    Column() {
        StartOfConversation(text = "Please allow 1 business day for our team to get back to you. \\n\\nIf you think you may be experiencing a life threatening emergency, please call 911 for medical assistance, ")
    }
}

@Preview
@Composable
fun PreviewMessages() {
    // Wraps the fake messages as ChatMessage items and uses an unremembered LazyListState, which
    // is enough for a static preview.
    Column() {
        MessagesList(
            messages = FakeMessages.fakeList.map { ChatListItem.ChatMessage(message = it) },
            scrollState = LazyListState(),
            jumpToBottomButtonEnabled = true
        )
    }
}

@Preview
@Composable
fun PreviewMessagesDoNotShowAuthor() {
    Column {
        MessagesList(
            messages = FakeMessages.fakeList.map {
                // Gives every message the same author and makes each one received and non-SMS, so
                // all rows share one style and one author name.
                it.copy(author = "same", myMessage = false, isSms = false)
            }.map {
                ChatListItem.ChatMessage(
                    message = it,
                    false
                )
            },
            scrollState = LazyListState(),
            jumpToBottomButtonEnabled = true
        )
    }
}

/**
 * This preview and the three after it cover the four combinations of isMyMessage and isSms, each
 * picking its style through select.
 */
@Preview
@Composable
fun PreviewMyMessageSms() {
    Column(
        Modifier.padding(8.dp)
    ) {
        Message(
            message = FakeMessages.fakeList
                .first()
                .copy(text = "This is a SMS http://www.google.com message"),
            showAuthor = false,
            chatStyle = ChatMessageStyleSelector().makeStyles().select(isMyMessage = true, isSms = true)
        )
    }
}

@Preview
@Composable
fun PreviewMyMessage() {
    Column(
        Modifier.padding(8.dp)
    ) {
        Message(
            message = FakeMessages.fakeList
                .first()
                .copy(text = "Normal http://www.google.com message", isSms = false),
            showAuthor = false,
            chatStyle = ChatMessageStyleSelector().makeStyles().select(isMyMessage = true, isSms = false)
        )
    }
}

@Preview
@Composable
fun PreviewReceivedMessage() {
    Column(
        Modifier.padding(8.dp)
    ) {
        Message(
            message = FakeMessages.fakeList
                .first()
                .copy(text = "Normal http://www.google.com message", isSms = false),
            showAuthor = false,
            chatStyle = ChatMessageStyleSelector().makeStyles().select(isMyMessage = false, isSms = false)
        )
    }
}

@Preview
@Composable
fun PreviewReceivedMessageSms() {
    Column(
        Modifier.padding(8.dp)
    ) {
        Message(
            message = FakeMessages.fakeList
                .first()
                .copy(text = "SMS http://www.google.com message"),
            showAuthor = false,
            chatStyle = ChatMessageStyleSelector().makeStyles().select(isMyMessage = false, isSms = true)
        )
    }
}

/**
 * Builds the LazyColumn key: a header uses "day:" plus its title, a message uses its
 * uniqueIdentifier, and the start marker uses a fixed "start". So a list can hold at most one
 * start item and one header per title. Because when is an expression here, a new ChatListItem
 * subtype will not compile until it gets a key.
 */
internal fun ChatListItem.chatListItemKey(): String = when (this) {
    is ChatListItem.DayHeader -> "day:$title"
    is ChatListItem.ChatMessage -> message.uniqueIdentifier()
    is ChatListItem.StartOfConversation -> "start"
}

/**
 * Renders one item by its type. For a message, styles.select with the message's myMessage and
 * isSms flags picks one of the prebuilt styles, and the item's own showAuthor decides whether the
 * author line appears.
 */
@Composable
internal fun ChatListItem.chatListItemContent(styles: ChatMessageStyles, deepLinkClicked: (String) -> Unit) {
    when (this) {
        is ChatListItem.DayHeader -> DayDivider(title)
        is ChatListItem.ChatMessage -> Message(
            message = message,
            showAuthor = showAuthor,
            chatStyle = styles.select(message.myMessage, message.isSms),
            deepLinkClicked = deepLinkClicked
        )
        is ChatListItem.StartOfConversation -> StartOfConversation(text)
    }
}

/**
 * The bubble's text; links in it are drawn in the style's link colour and handed to
 * deepLinkClicked when tapped.
 */
@Composable
internal fun MessageContent(
    message: Message,
    chatStyle: ChatMessageStyleSelector.ChatMessageStyle,
    deepLinkClicked: (String) -> Unit
) {
    // Text sits 16dp in from the bubble's sides and 10dp from its top and bottom; the h4reg
    // typography is copied with only its colour replaced by the style's messageTextColor.
    LinkText(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .testTag("messageText"),
        text = message.text,
        style = getTypography(ChatType.h4reg).copy(color = chatStyle.messageTextColor),
        linkColor = chatStyle.linkColor,
        onClicked = deepLinkClicked
    )
}
