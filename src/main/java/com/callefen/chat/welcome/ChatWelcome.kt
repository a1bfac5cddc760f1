package com.callefen.chat.welcome

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.callefen.chat.R
import com.callefen.chat.chatui.ChatType
import com.callefen.chat.chatui.getTypography
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.datadog.An
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.callefen.shared.widget.PrimaryButton

/**
 * welcomeText is read when this composes. The method references send close and confirm taps
 * straight to the view model.
 */
@Composable
fun ChatWelcome(
    viewModel: ChatWelcomeViewModel,
    aboutMode: Boolean
) {
    ChatWelcomeContent(
        aboutMode = aboutMode,
        message = viewModel.welcomeText,
        back = viewModel::back,
        confirmUseChat = viewModel::confirmUseChat
    )
}

/**
 * The empty default callbacks let the previews render without a view model; taps there do nothing.
 */
@Composable
private fun ChatWelcomeContent(
    aboutMode: Boolean,
    message: String,
    back: () -> Unit = {},
    confirmUseChat: () -> Unit = {}
) {
    // RoundedCornerShape(20.dp, 20.dp) fills only topStart and topEnd, so the top corners are
    // rounded and the bottom corners stay square, as for a sheet rising from the bottom edge.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp, 20.dp))
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 24.dp,
                    top = 26.dp,
                    end = 24.dp,
                    bottom = 16.dp,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // ConstraintLayout lets the title be centered across the full width while the icon
            // sits at the start; in a plain Row the icon would push the title off center.
            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                val (closeImage, welcomeToMessages) = createRefs()
                val icClose = painterResource(id = R.drawable.ic_close_blue)
                val close = stringResource(id = R.string.close)
                Image(
                    painter = icClose,
                    contentDescription = close,
                    modifier = Modifier
                        .constrainAs(closeImage) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                        }
                        .testTag("close")
                        .clickable {
                            AnalyticsHelper.trackTapClose()
                            back()
                        }
                )
                Text(
                    modifier = Modifier
                        .constrainAs(welcomeToMessages) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            // Linking the title's top and bottom to the icon's edges centers the
                            // text vertically on the icon.
                            top.linkTo(closeImage.top)
                            bottom.linkTo(closeImage.bottom)
                        }
                        .testTag("welcomeToMessages"),
                    text = stringResource(id = R.string.welcome_to_msg),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typographyLibrary.h4.med
                )
            }

        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 24.dp,
                    top = 16.dp,
                    end = 24.dp,
                    bottom = 40.dp,
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // The body style comes from the chat module's getTypography, while the title uses
                // AppTheme's typography library.
                val h4reg =
                    getTypography(kind = ChatType.h4reg)
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("pleaseAllow1"),
                    text = message,
                    textAlign = TextAlign.Start,
                    style = h4reg
                )
            }
        }// Welcome Block Row End
        // With aboutMode true the confirm row is left out, so the close icon is the only way out
        // of the sheet.
        if (!aboutMode) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 24.dp,
                        top = 8.dp,
                        end = 24.dp,
                        bottom = 8.dp,
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The tag "iUnderstand" and confirmUseChat are passed to An.click, and its result
                // becomes the button's onClick. The 60dp side padding comes before width in the
                // modifier chain, so it sits outside the 240dp width. The button area is therefore
                // 360dp wide, inside the row's own 24dp insets. On a narrower screen, width() is
                // limited by the incoming constraints and the button shrinks.
                PrimaryButton(
                    onClick = An.click(
                        "iUnderstand",
                        confirmUseChat
                    ),

                    modifier = Modifier
                        .padding(
                            start = 60.dp,
                            end = 60.dp,
                            bottom = 40.dp,
                        )
                        .width(240.dp)
                        .testTag("iUnderstandButton")
                ) {
                    Text(text = stringResource(id = R.string.i_understand))
                }

            }// Confirm Button Row End
        }
    }
}


/**
 * Renders the about-mode layout, which has no confirm button, with a short message.
 */
@Composable
fun PreviewChatWelcomeAbout() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ChatWelcomeContent(
            aboutMode = true,
            message ="welcome"
        )
    }
}
/**
 * Renders the confirm-mode layout with a long message. This shows how the body text wraps above
 * the button.
 */
@Composable
fun PreviewChatWelcomeAboutFalse() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ChatWelcomeContent(
            aboutMode = false,
            message ="Please allow 1 business day for our team to get back to you. \\n\\nIf you think you may be experiencing a life threatening emergency, please call 911 for medical assistance, or go to a nearby emergency room."
        )
    }
}
