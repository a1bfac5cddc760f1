/*
 * Draws a full-screen error state made of an illustration, a bold title, an optional error code
 * line, a detail message, a try-again button and an optional close icon in the top-start corner.
 * NoNetwork and NetworkFailure are the public entry points. They differ in the illustration they
 * pass and in which options they expose, and both forward to the private NetworkFailureContent,
 * which lays everything out in one ConstraintLayout. The text hangs in a vertical chain below the
 * centered illustration, while the button is pinned to the bottom. Callers supply the click
 * callbacks, and no state is kept here.
 */
package com.callefen.shared.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.callefen.shared.theme.AppTheme

/**
 * The detail text is fixed to the server-not-reached string and the no-internet image is used.
 * Code, paddings, enabled and loading fall back to NetworkFailureContent's defaults, so no error
 * code line ever appears.
 */
@Composable
fun NoNetwork(
    isCloseHide: Boolean = false,
    titleMessage: Int = R.string.error_unexpected,
    onCloseIconClick: () -> Unit = {},
    onTryAgainClick: () -> Unit,
) {
    NetworkFailureContent(
        isCloseHide = isCloseHide,
        titleMessage = titleMessage,
        detailMessage = R.string.server_not_reached,
        onCloseIconClick = onCloseIconClick,
        imageId = R.drawable.ic_no_internet,
        onTryAgainClick = onTryAgainClick,
    )
}

/**
 * Every option is passed through, but the image is always the network-failure one.
 */
@Composable
fun NetworkFailure(
    isCloseHide: Boolean = false,
    titleMessage: Int = R.string.error_unexpected,
    detailMessage: Int = R.string.error_unexpected,
    code: String = "",
    bottomPadding: Dp = 30.dp,
    horizontalButtonPadding: Dp = 30.dp,
    enabled: Boolean = true,
    loading: Boolean = false,
    onCloseIconClick: () -> Unit = {},
    onTryAgainClick: () -> Unit,
) {
    NetworkFailureContent(
        isCloseHide = isCloseHide,
        titleMessage = titleMessage,
        detailMessage = detailMessage,
        code = code,
        bottomPadding = bottomPadding,
        horizontalButtonPadding = horizontalButtonPadding,
        enabled = enabled,
        loading = loading,
        onCloseIconClick = onCloseIconClick,
        imageId = R.drawable.ic_network_failure,
        onTryAgainClick = onTryAgainClick,
    )
}

@Composable
private fun NetworkFailureContent(
    isCloseHide: Boolean = false,
    titleMessage: Int = R.string.error_unexpected,
    detailMessage: Int = R.string.error_unexpected,
    code: String = "",
    bottomPadding: Dp = 30.dp,
    horizontalButtonPadding: Dp = 30.dp,
    enabled: Boolean = true,
    loading: Boolean = false,
    onCloseIconClick: () -> Unit = {},
    @DrawableRes imageId: Int = R.drawable.ic_network_failure,
    onTryAgainClick: () -> Unit,
) {
    ConstraintLayout(
        Modifier.fillMaxSize()
    ) {
        // closeIcon is constrained only when the close icon is drawn, while the other references
        // are used on every pass.
        val (closeIcon, noConnectionIcon, button, titleText, detailText, codeText) = createRefs()
        // The close icon is drawn only when isCloseHide is true, placed 24dp in from the top and
        // start edges.
        if (isCloseHide) {
            Image(painter = painterResource(id = R.drawable.ic_close_blue),
                contentDescription = stringResource(R.string.close),
                Modifier
                    .padding(start = 24.dp, top = 24.dp)
                    .size(16.dp)
                    .constrainAs(closeIcon) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    }
                    .clickable { onCloseIconClick() })
        }
        // Linked to all four parent edges, the illustration is centered both ways. Its 200dp size
        // is applied before the 40dp horizontal padding, so the picture itself gets 200 - 2 × 40 =
        // 120dp of width.
        Image(painter = painterResource(id = imageId), contentDescription = null, Modifier
            .size(200.dp)
            .padding(horizontal = 40.dp)
            .constrainAs(noConnectionIcon) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            })
        Text(text = stringResource(titleMessage),
            modifier = Modifier
                .constrainAs(titleText) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The title hangs 8dp below the illustration, so the text follows the image's
                    // position rather than being centered on its own.
                    top.linkTo(noConnectionIcon.bottom, 8.dp)
                }
                .padding(horizontal = 40.dp),
            style = AppTheme.typography.h5.bold)
        // A non-empty code is shown through the error_code format string, 8dp under the title.
        if (code.isNotEmpty()) {
            Text(text = stringResource(R.string.error_code, code),
                modifier = Modifier
                    .constrainAs(codeText) {
                        top.linkTo(titleText.bottom, 8.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .padding(horizontal = 40.dp),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body2.reg)
        } else {
            // The empty Spacer still ties the codeText reference directly under the title, so the
            // detail text's link to codeText.bottom resolves in both branches. Without a code, the
            // detail lands 8dp below the title. With one, the gap is 8dp, then the code line's
            // height, then another 8dp.
            Spacer(
                modifier = Modifier
                    .constrainAs(codeText) {
                        top.linkTo(titleText.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            )
        }

        Text(text = stringResource(detailMessage),
            modifier = Modifier
                .constrainAs(detailText) {
                    top.linkTo(codeText.bottom, 8.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .padding(horizontal = 40.dp),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body2.reg)
        // Pinned to the bottom, the button stretches across the parent with fillToConstraints,
        // minus horizontalButtonPadding on each side. With the 30dp defaults, that is the parent
        // width minus 60dp. bottomPadding lifts it off the bottom edge.
        PrimaryButton(onClick = { onTryAgainClick() }, modifier = Modifier
            .padding(start = horizontalButtonPadding,
                top = 30.dp,
                end = horizontalButtonPadding,
                bottom = bottomPadding)
            .constrainAs(button) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            }, enabled = enabled, loading = loading) {
            Text(
                stringResource(id = R.string.try_again),
                style = AppTheme.typography.button.med
            )
        }
    }
}

/**
 * Preview with the close icon and a code, so the code line is rendered.
 */
@Composable
@Preview
private fun PreviewNetworkError() {
    NetworkFailure(isCloseHide = true,
        titleMessage = R.string.character_count_limit_reached,
        code = "1111-2222-3333-444-555",
        onTryAgainClick = {})
}

/**
 * Preview of NoNetwork with the close icon, where the code line is replaced by the Spacer.
 */
@Composable
@Preview
private fun PreviewNoNetworkError() {
    NoNetwork(isCloseHide = true,
        titleMessage = R.string.character_count_limit_reached,
        onTryAgainClick = {})
}
