/*
 * Builds the reward welcome screen in Jetpack Compose: a toolbar above a scrollable column holding
 * a header, the device name, explanatory texts, an optional link and a confirm button.
 * RewardWelcomeUi reads the link from the view model and passes its callbacks to the stateless
 * RewardWelcomeContent, which the previews call directly with sample data. The toolbar close and
 * the bottom button both call the same exit callback, and link taps go to deepLinkClicked. Two
 * small helpers supply the fixed vertical gap and a full-width row that centers its child.
 */
package com.callefen.reward.welcome

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.util.LinkDetector
import com.callefen.common.ui.util.LinkText
import com.callefen.home.R
import com.callefen.reward.action.next.TopToolbar
import com.callefen.reward.action.ui.BottomButton
import com.callefen.shared.theme.asMedium

/**
 * Calls viewModel.url() on each recomposition and passes the view model's methods as references,
 * so the content below holds no state of its own.
 */
@Composable
fun RewardWelcomeUi(viewModel: RewardWelcomeViewModel) {
    RewardWelcomeContent(
        url = viewModel.url(),
        deepLinkClicked = viewModel::deepLinkClicked,
        exit = viewModel::exit,
    )
}

/**
 * The no-op defaults let the previews call this with only a url.
 */
@Composable
private fun RewardWelcomeContent(
    url: String,
    deepLinkClicked: (String) -> Unit = { },
    exit: () -> Unit = { },
) {
    Column {
        // Without the line the toolbar offers only exit on this screen.
        TopToolbar(line = false, close = exit)
        // The vertical scroll keeps the lower text and the button reachable when the content is
        // taller than the screen or the font is scaled up.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp)
        ) {
            CenteredContent {
                Text(
                    text = stringResource(id = R.string.reward_welcome_header),
                    style = AppTheme.typographyLibrary.h1.asMedium,
                    color = AppTheme.colorsLibrary.black,
                    textAlign = TextAlign.Start
                )
            }
            Space()
            CenteredContent {
                // Joins manufacturer and model with a space and uppercases both, so "abc" and "x1"
                // display as "ABC X1".
                val deviceName = Build.MANUFACTURER.uppercase() + " " + Build.MODEL.uppercase()
                Text(
                    text = deviceName,
                    style = AppTheme.typographyLibrary.h1,
                    color = AppTheme.colorsLibrary.black,
                    textAlign = TextAlign.Start
                )
            }
            Space()
            Text(
                text = stringResource(id = R.string.reward_welcome_top),
                style = AppTheme.typographyLibrary.body1.reg,
                color = AppTheme.colorsLibrary.black,
                textAlign = TextAlign.Start
            )
            Space()
            CenteredContent {
                Text(
                    text = stringResource(id = R.string.reward_welcome_middle),
                    style = AppTheme.typographyLibrary.h1.asMedium,
                    color = AppTheme.colorsLibrary.black,
                    textAlign = TextAlign.Start,
                )
            }
            Space()
            CenteredContent {
                Image(
                    painter = painterResource(id = R.drawable.arrow_down_circled),
                    contentDescription = null,
                    contentScale = ContentScale.None
                )
            }
            Space()
            Text(
                text = stringResource(id = R.string.reward_welcome_bottom),
                style = AppTheme.typographyLibrary.body1.reg,
                color = AppTheme.colorsLibrary.black,
                textAlign = TextAlign.Start,
            )
            // With an empty url, both the link and the gap before it are skipped. The bottom text
            // is then followed directly by the 24 dp gap.
            if (url.isNotEmpty()) {
                Space()
                // The url fills the format argument of the string resource. The String that
                // LinkText hands to onClicked goes straight to the view model's deepLinkClicked.
                LinkText(
                    text = stringResource(id = R.string.reward_welcome_bottom_link, url),
                    style = AppTheme.typographyLibrary.body1.reg.copy(color = AppTheme.colorsLibrary.black),
                    linkColor = LinkDetector.onLight(),
                    onClicked = deepLinkClicked,
                )
            }
            // Two gaps give 24 dp of space before the button.
            Space()
            Space()
            Spacer(Modifier.weight(1f))
            CenteredContent {
                // This is the second route to exit, besides the toolbar close.
                BottomButton(
                    buttonAnalyticName = "iUnderstand",
                    button = R.string.welcome_understand,
                    start = exit
                )
            }
        }
    }
}

/**
 * A fixed 12 dp vertical gap, used between every block so the spacing stays uniform.
 */
@Composable
private fun Space() {
    Spacer(Modifier.height(12.dp))
}

/**
 * Wraps content in a full-width Row that centers it horizontally. Because of this, a Text with
 * TextAlign.Start inside it sits in the middle, and Start only affects how wrapped lines line up.
 * When called without content, it shows the permission title, centered.
 */
@Composable
private fun CenteredContent(content: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.permission_title),
        style = AppTheme.typographyLibrary.h1,
        color = AppTheme.colorsLibrary.black,
        textAlign = TextAlign.Center,
    )
}) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) { content() }
}

/**
 * A non-empty sample url is passed so that the preview renders the link section too.
 */
@Preview
@Composable
fun PreviewAttestCare() {
    Column {
        RewardWelcomeContent(url = "https://home.staging.example/rewards")
    }
}

/**
 * Renders the same content on a fixed 480 by 800 dp canvas at font scale 1.
 */
@Preview(widthDp = 480, heightDp = 800, name = "Normal Screen", fontScale = 1f)
@Composable
fun PreviewAttestCareGiantText() {
    Column {
        RewardWelcomeContent(url = "https://home.staging.example/rewards")
    }
}
