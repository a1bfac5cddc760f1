/*
 * Renders the chat screen body as a composable function object, stacking an optional error dialog,
 * the app bar, status banners, a loading skeleton or the message list, and the input box in a
 * Column. ChatBody keeps one instance across recompositions and feeds it the newest UiModel
 * through a State. User actions reach ChatViewModel through method references.
 */
package com.callefen.chat.chatui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.callefen.chat.R

class ChatContentBody(
    private val stateUI: State<ChatViewModel.UiModel>,
    private val viewModel: ChatViewModel,
    private val scrollState: LazyListState,
) :
    @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // Any dialog state other than Closed shows the error dialog, and dismissing it asks the
        // view model to close it.
        if (stateUI.value.dialogState !is ChatViewModel.ErrorDialogState.Closed) {
            ErrorDialog { viewModel.closeDialog() }
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ChatAppBar(R.string.callefen_care_team, viewModel::back, viewModel::navigateWelcome)
            // This is 56 dp converted to pixels for the current density, for example 112 px at
            // density 2.0.
            val jumpThreshold = with(LocalDensity.current) { 56.dp.toPx() }

            // This is true once the list has left its first item, or once the first item's offset
            // passes the threshold; derivedStateOf recomposes only when this boolean flips, not on
            // every scrolled pixel.
            val jumpToBottomButtonEnabled by remember {
                derivedStateOf {
                    scrollState.firstVisibleItemIndex != 0
                            || scrollState.firstVisibleItemScrollOffset > jumpThreshold
                }
            }

            val showBox =
                stateUI.value.showBox && jumpToBottomButtonEnabled && stateUI.value.newMessagesCount > 0
            // The combined flag is reported to the view model on every composition of this body,
            // whether or not it changed.
            viewModel.showNewMessageBox(showBox)

            if (showBox) {
                NewMessageBox(stateUI.value.newMessagesCount, scrollState, viewModel::hideBox)
            }
            // Only these two subscription states show a banner, and any other state shows neither.
            if (stateUI.value.subscriptionState == ChatViewModel.SubscriptionState.Unsubscribed) {
                DisconnectedMessageBox()
            }
            if (stateUI.value.subscriptionState == ChatViewModel.SubscriptionState.Resubscribed) {
                ConnectedMessageBox()
            }
            if (stateUI.value.loading) {
                // weight(1f) lets the skeleton fill the height left between the banners and the
                // input box.
                SkeletonList(Modifier.weight(1f))
            } else {
                MessagesWithLoadMore(
                    messages = stateUI.value.messages,
                    scrollState = scrollState,
                    jumpToBottomButtonEnabled = jumpToBottomButtonEnabled,
                    deepLinkClicked = viewModel::deepLinkClicked,
                    scrolledToBottom = viewModel::scrolledToBottom
                )
            }
            // This keeps the input box above the navigation bar and the on-screen keyboard.
            val modifier = Modifier
                .navigationBarsPadding()
                .imePadding()
            val active = stateUI.value.subscriptionState.active
            val sendMessage = stateUI.value.sendMessage
            val sending = stateUI.value.sending
            val loading = stateUI.value.loading
            val editAction = viewModel::editMessage
            val sendAction = viewModel::sendMessage
            InputBox(
                modifier,
                sendMessage,
                editAction,
                sending,
                active,
                loading,
                sendAction
            )
        }
    }
}

/**
 * The chat screen's body inside the Scaffold, drawn by [ChatContentBody] with the latest state.
 */
@Composable
fun ChatBody(
    uiState: ChatViewModel.UiModel,
    model: ChatViewModel,
    scrollState: LazyListState,
    paddingValues: PaddingValues,
) {
    // The same State object is returned on each recomposition with its value replaced, so the
    // remembered body reads the newest UiModel.
    val state = rememberUpdatedState(uiState)
    // The body object is rebuilt only when the view model or scroll state instance changes.
    remember(model, scrollState) { ChatContentBody(state, model, scrollState) }.invoke(paddingValues)
}
