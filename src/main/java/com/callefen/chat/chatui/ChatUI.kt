/*
 * Builds the chat screen in Compose, driven by a ChatViewModel whose observed UI state is
 * collected and handed to ChatBody. ChatContent owns the list scroll state and the app bar scroll
 * state, and asks the view model for more history when the user scrolls near the oldest messages.
 * It also registers a lifecycle observer that follows the screen's resume and pause events. The
 * rest of the file holds building blocks: banners for new messages and connection status, an app
 * bar, and an input box with an animated send button. Preview functions assemble these blocks with
 * sample data.
 */
package com.callefen.chat.chatui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

import com.callefen.chat.R
import com.callefen.chat.model.ChatListItem
import com.callefen.chat.model.Message
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.datadog.An
import com.callefen.common.util.fromIsoLongToDate
import com.callefen.shared.theme.NuvoSize

@Composable
fun ChatUI(viewModel: ChatViewModel) = ChatContent(viewModel)

@Composable
private fun ChatContent(viewModel: ChatViewModel) {
    // Collected with collectAsState, so every new state the view model emits recomposes the
    // screen.
    val stateUI by viewModel.observeUiState.collectAsState()

    // Created here and passed down, so the paging effect below and the list it watches share one
    // LazyListState.
    val scrollState = rememberLazyListState()
    val topAppBarState = rememberTopAppBarState()
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(topAppBarState)

    // Keyed on scrollState, so the collector restarts only if a different list state is created.
    LaunchedEffect(scrollState) {
        // distinctUntilChanged means the check runs once per change of the first visible index,
        // not on every pixel scrolled; while the list stays near its end, loadMore is called again
        // each time that index changes.
        snapshotFlow { scrollState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .collect {
                if (scrollState.isAlmostScrolledToTop()) {
                    viewModel.loadMore()
                }
            }
    }

    val owner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner: if the owner changes, the old observer is removed in onDispose
    // before a new one is added, so only one observer is ever registered.
    DisposableEffect(owner) {
        // Resumes the chat on every ON_RESUME and stops it on ON_PAUSE.
        val lifecycleEventObserver = ChatContentLifecycleObserver(viewModel)
        owner.lifecycle.addObserver(lifecycleEventObserver)
        // Removing the observer here stops lifecycle events from reaching the view model after
        // this composable leaves the composition.
        onDispose {
            owner.lifecycle.removeObserver(lifecycleEventObserver)
        }
    }

    ChatTheme {

        // The nested scroll connection forwards scroll deltas from the content to the pinned top
        // app bar behaviour.
        Scaffold(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            contentWindowInsets = ScaffoldDefaults.contentWindowInsets
                .exclude(WindowInsets.navigationBars)
                .exclude(WindowInsets.ime)
        ) { paddingValues ->
            ChatBody(
                uiState = stateUI,
                model = viewModel,
                scrollState = scrollState,
                paddingValues = paddingValues,
            )
        }
    }
}

@Composable
fun ColumnScope.MessagesWithLoadMore(
    messages: List<ChatListItem>,
    scrollState: LazyListState,
    jumpToBottomButtonEnabled: Boolean,
    deepLinkClicked: (String) -> Unit = {},
    scrolledToBottom: () -> Unit,
) {
    Box(modifier = Modifier.weight(1f)) {
        MessagesList(
            messages = messages,
            scrollState = scrollState,
            jumpToBottomButtonEnabled = jumpToBottomButtonEnabled,
            deepLinkClicked = deepLinkClicked,
            scrolledToBottom = scrolledToBottom
        )
    }
}

@Composable
fun NewMessageBox(
    messagesCount: Int,
    scrollState: LazyListState,
    hideBox: () -> Unit,
) {
    // Bound to this composable, so a scroll that is still running is cancelled if the banner
    // leaves the composition.
    val scope = rememberCoroutineScope()
    Box(
        Modifier
            .fillMaxWidth()
            .background(ChatTheme.colors.newMessageBackground)
            .clickable(
                onClick = An.click("tapNewMessageBanner") {
                    // scrollToNewMessages is launched in a coroutine because it is called from a
                    // click handler, outside any coroutine. Tapping the banner only scrolls; the
                    // banner is hidden only through the close button's hideBox.
                    scope.launch {
                        scrollToNewMessages(messageListScrollState = scrollState)
                    }
                }
            )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 22.dp, top = 8.dp, bottom = 8.dp, end = 22.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.testTag("youHaveNewMessage"),
                text = pluralStringResource(R.plurals.new_messages, messagesCount, messagesCount),
                color = getColor(ChatColor.primaryButtonText),
                style = getTypography(ChatType.h4reg)
            )
            IconButton(onClick = An.click("closeNewMessageBanner") { hideBox() }) {
                CloseIconContent()
            }
        }
    }
}

@Composable
fun ConnectedMessageBox() {
    // Reuses the disconnected layout, passing the connected colour, text and test tag in place of
    // its defaults.
    DisconnectedMessageBox(
        ChatTheme.colors.connectedBackground,
        text = R.string.chat_available,
        tag = "chatIsAvailable",
    )
}

@Composable
fun DisconnectedMessageBox(
    color: Color = ChatTheme.colors.disconnectedMessageBackground,
    @StringRes text: Int = R.string.chat_unavailable,
    tag: String = "chatInUnavailable",
) {
    Box(Modifier
        .fillMaxWidth()
        .background(color)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 22.dp, top = 8.dp, bottom = 8.dp, end = 22.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.testTag(tag),
                text = stringResource(text),
                color = getColor(ChatColor.primaryButtonText),
                style = getTypography(ChatType.h4reg)
            )
        }
    }
}

@Composable
fun ChatAppBar(
    @StringRes title: Int,
    back: () -> Unit,
    action: () -> Unit,
) {
    // The title's weight(1f) pushes the info button to the far end of the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(getColor(ChatColor.bg))
            .height(64.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            modifier = Modifier.padding(start = 8.dp),
            onClick = An.clickBack { back() }
        ) {
            BackIconContent()
        }
        Text(
            modifier = Modifier
                .weight(1f)
                .testTag("calleFenCareTeam"),
            text = stringResource(title),
            style = AppTheme.typographyLibrary.h2.medium,
        )
        IconButton(
            modifier = Modifier.padding(end = 8.dp),
            onClick = An.click("info") { action() },
        ) {
            InfoIconContent()
        }
    }

    // Emitted after the Row without a wrapping container, so where it lands depends on the
    // caller's layout; in a Column it sits directly under the bar.
    Divider(
        color = AppTheme.colorsNuvo.all.separators,
        thickness = 1.dp,
    )
}

@Composable
fun InputBox(
    modifier: Modifier = Modifier,
    messageText: String = "",
    onTextChanged: (String) -> Unit,
    sending: Boolean = false,
    enabled: Boolean = true,
    loading: Boolean = false,
    sendMessage: (String) -> Unit,
) {
    var focusState by remember { mutableStateOf(false) }
    // Applying the caller's modifier first puts its padding, such as keyboard insets, outside the
    // fixed 74dp box.
    Box(
        modifier.then(
            Modifier
                .fillMaxWidth()
                .padding(NuvoSize.base)
                .height(74.dp)
                .border(
                    BorderStroke(1.dp, AppTheme.colorsLibrary.primary.s300),
                    RoundedCornerShape(20.dp)
                )
                .testTag("editMessageBox")
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = 0.dp, end = NuvoSize.base),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            val textStyle = getTypography(ChatType.h4reg)
            TextField(
                value = messageText,
                // Messages are capped at 5000 characters
                onValueChange = { onTextChanged(it.substring(0, 5000.coerceAtMost(it.length))) },
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f)
                    .onFocusChanged {
                        focusState = it.hasFocus
                    }
                    .testTag("messageText"),
                enabled = !sending && enabled && !loading,
                textStyle = textStyle,
                placeholder = { MessagePlaceholderContent() },
                keyboardOptions = KeyboardOptions.Default,
                colors = TextFieldDefaults.textFieldColors(
                    textColor = getColor(ChatColor.secondaryText),
                    backgroundColor = Color.Transparent,
                    cursorColor = getColor(ChatColor.blue),
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = getColor(ChatColor.bg),
                    focusedLabelColor = getColor(ChatColor.blue),
                    unfocusedLabelColor = getColor(ChatColor.secondaryText)
                )
            )
            // Trimming makes whitespace-only text count as empty: "   " leaves the button
            // inactive. sendMessage still receives the untrimmed messageText.
            val messageSendable = messageText.trim().isNotEmpty() && enabled
            // sending is passed as isLoading, so the button shows a spinner and ignores taps until
            // the send finishes.
            AnimatedIconButton(
                isLoading = sending,
                isActive = messageSendable,
                onClick = An.click("send") { sendMessage(messageText) },
                modifier = Modifier,
                iconResourceId = R.drawable.icon_send
            )
        }
    }
}

@Composable
fun AnimatedIconButton(
    isLoading: Boolean,
    isActive: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes iconResourceId: Int
) {
    // The inactive state keeps the same circle and colour at half opacity, so the button stays in
    // place.
    Box(
        modifier = modifier
            .testTag("send")
            .size(42.dp)
            .background(
                if (isActive) getColor(ChatColor.primaryButtonBg) else getColor(ChatColor.primaryButtonBg).copy(
                    alpha = 0.5f
                ),
                shape = CircleShape
            )
            .clickable(enabled = isActive && !isLoading, onClick = {
                if (!isLoading) {
                    onClick()
                }
            }),
        contentAlignment = Alignment.Center
    ) {
        // The spinner replaces the icon while loading, so the icon and spinner are never shown
        // together.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .align(Alignment.Center)
                    .padding(4.dp),
                color = AppTheme.colorsNuvo.primary.white,
                strokeWidth = 2.dp,
            )
        } else {
            // The icon is the same 42dp as the box, so it fills the circle.
            Image(
                painter = painterResource(id = iconResourceId),
                contentDescription = "Send",
                modifier = Modifier.size(42.dp)
            )
        }
    }
}

// The list is laid out reversed, so the oldest messages are at the end of the visible items
internal fun LazyListState.isAlmostScrolledToTop(): Boolean {
    // If no items are visible (an empty or not yet measured list), lastOrNull gives null and the
    // function returns false, so no load is triggered.
    val lastDisplayedItem = layoutInfo.visibleItemsInfo.lastOrNull()
    // With 50 items and a threshold of 5, this becomes true once the last visible index reaches 45
    // or more, a few items before the oldest loaded message.
    return lastDisplayedItem != null && lastDisplayedItem.index >= layoutInfo.totalItemsCount - LoadMoreUseCase.SCROLL_LOAD_MORE_THRESHOLD
}

@Preview(showSystemUi = true)
@Composable
fun PreviewChatContent() {
    val state = rememberLazyListState()
    // Sample items are built oldest-first: a day header followed by messages alternating between
    // the two authors.
    val listItems = mutableListOf(
        ChatListItem.DayHeader(
            title = "Today",
        ),
        ChatListItem.ChatMessage(
            Message(
                author = "Doctor",
                text = "Welcome!!!",
                date = "2024-04-18T13:51:09.244Z".fromIsoLongToDate(),
                myMessage = false,
                first = true,
            ),
        ),
        ChatListItem.ChatMessage(
            Message(
                author = "Me",
                text = "Hi",
                date = "2024-04-18T13:52:09.244Z".fromIsoLongToDate(),
                myMessage = true,
                first = false,
            ),
        ),
        ChatListItem.ChatMessage(
            Message(
                author = "Doctor",
                text = "How are you?",
                date = "2024-04-19T13:51:09.244Z".fromIsoLongToDate(),
                myMessage = false,
            ),
        ),
        ChatListItem.ChatMessage(
            Message(
                author = "Me",
                text = "Fine!",
                date = "2024-04-19T13:52:09.244Z".fromIsoLongToDate(),
                myMessage = true,
            ),
        ),
        ChatListItem.ChatMessage(
            Message(
                author = "Me",
                text = "Maybe...",
                date = "2024-05-27T13:53:09.244Z".fromIsoLongToDate(),
                myMessage = true,
            ),
        ),
        ChatListItem.ChatMessage(
            Message(
                author = "Doctor",
                text = "Are you alive?",
                date = "2024-05-27T13:54:09.244Z".fromIsoLongToDate(),
                myMessage = false,
            ),
        ),
    )
    Column(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ChatAppBar(R.string.callefen_care_team, back = {}, action = {})
        // The items are reversed so the newest message is at index 0, the order the reversed list
        // layout expects.
        MessagesList(
            listItems.reversed(), state, Modifier.weight(1f), true
        )
        // Mirrors the insets excluded in ChatContent by adding navigation bar and keyboard padding
        // to the input box.
        InputBox(
            modifier = Modifier
                .navigationBarsPadding()
                .imePadding()
                .testTag("send"),
            messageText = "",
            onTextChanged = {},
            sending = false,
            sendMessage = {}
        )
    }
}
@Preview
@Composable
fun PreviewChatDisconnected() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Uses every default, so it previews the unavailable banner exactly as callers get it
        // without arguments.
        DisconnectedMessageBox()
    }
}

@Preview
@Composable
fun PreviewChatConnected() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Previews the connected variant that ConnectedMessageBox builds from the shared banner
        // layout.
        ConnectedMessageBox()
    }
}
