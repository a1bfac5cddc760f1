/*
 * Builds a consent screen in Compose. ConsentUI collects the account view model's UI state and
 * passes it, the consent URL and bound view-model functions to ConsentContent, which does not
 * depend on the view model, so the preview can call it with defaults. ConstraintLayout stacks four
 * parts: a header with a back button, a scrolling column holding the consent web view, two
 * switches, and a continue button. Switch changes flow out through confirmConsent, while the
 * switches' and button's enabled and loading flags are read only from the collected state.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.callefen.aria.R
import com.callefen.aria.feature.account.AccountViewModel
import com.callefen.common.ui.PrimaryButton
import com.callefen.common.ui.WebViewUi
import timber.log.Timber

@Composable
fun ConsentUI(
    viewModel: AccountViewModel
) {
    // The initial value is a default UiModel, so the first frame renders before the state flow
    // emits anything.
    val stateUI by viewModel.stateUI.collectAsState(initial = AccountViewModel.UiModel())
    // getConsentUrl() runs again on every recomposition of ConsentUI, and its result is passed
    // down as a plain string.
    ConsentContent(stateUI, viewModel::confirmConsent,viewModel::confirmUser, viewModel.getConsentUrl(), viewModel::enableSwitches, viewModel::back)
}

@Composable
private fun ConsentContent(
    state: AccountViewModel.UiModel,
    confirmConsent: (Boolean, Boolean) -> Unit = { _, _ -> },
    confirmUser: () -> Unit = {},
    consentUrl: String = "",
    enableSwitches: () -> Unit = {},
    back: () -> Unit = {},
) {
    // With enabled set to false, this handler does not take over the system back gesture, so
    // back() runs only from the header icon button.
    BackHandler(false) { back() }
    // Running from Offset.Zero to Offset.Infinite, the gradient spans the whole layout diagonally,
    // from top-left to bottom-right.
    val brush = Brush.linearGradient(
        colors = listOf(
            colorResource(R.color.white),
            colorResource(R.color.light_gradient_end),
        ),
        start = Offset.Zero,
        end = Offset.Infinite
    )

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(brush = brush)
    ) {
        // These references are the anchors for the stacking order: header, then content, then
        // consentSwitches, with the button at the bottom.
        val (header, content, button, consentSwitches) = createRefs()
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(header) {
                    top.linkTo(parent.top)
                    bottom.linkTo(content.top)
                }
        ) {
            val backButton = createRef()
            IconButton(
                onClick = back,
                modifier = Modifier.constrainAs(backButton) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            ) {
                Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
            }
        }
        // The column fills the space between the header and the switch block and scrolls on its
        // own.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .constrainAs(content) {
                    top.linkTo(header.bottom)
                    bottom.linkTo(consentSwitches.top)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This logs on every recomposition of the column, not only when the URL changes.
            Timber.d("ConsentUrl: ${consentUrl}")
            // An empty URL, such as the default in the preview, skips the web view and leaves the
            // column empty; enableSwitches is handed to WebViewUi only when a URL is present.
            if (consentUrl.length > 0) {
                WebViewUi(consentUrl, 120, enableSwitches)
            }
        }
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(consentSwitches) {
                    bottom.linkTo(button.top)
                }
        ) {
            val (firstSwitch, secondSwitch) = createRefs()
            // Both flags live only in this composition and start false whenever it is recreated,
            // so the view model sees them only through confirmConsent.
            var firstConsent by remember { mutableStateOf(false) }
            var secondConsent by remember { mutableStateOf(false) }
            // Each toggle sends both current values; for example, turning the first switch on
            // while the second is off calls confirmConsent(true, false).
            Switch(
                checked = firstConsent,
                onCheckedChange = {
                    firstConsent = it
                    confirmConsent(firstConsent, secondConsent)
                },
                enabled = !state.loading,
                modifier = Modifier.constrainAs(firstSwitch) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            )
            Switch(
                checked = secondConsent,
                onCheckedChange = {
                    secondConsent = it
                    confirmConsent(firstConsent, secondConsent)
                },
                enabled = !state.loading,
                modifier = Modifier.constrainAs(secondSwitch) {
                    // Linking top to the first switch's bottom keeps the second switch directly
                    // below it, aligned to the start edge.
                    top.linkTo(firstSwitch.bottom)
                    start.linkTo(parent.start)
                }
            )
        }
        // Linking both start and end to the parent centres the button horizontally at the bottom
        // edge.
        Box(
            modifier = Modifier
                .constrainAs(button) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            contentAlignment = Alignment.TopStart
        ) {
            val continueLabel = stringResource(id = com.callefen.common.ui.R.string.continue1)
            // Whether the button can be pressed depends only on state.continueEnabled, which
            // nothing in this screen changes directly.
            PrimaryButton(
                onClick = confirmUser,
                modifier = Modifier.width(240.dp),
                enabled = state.continueEnabled,
                loading = state.loading,
            ) {
                Text(text = continueLabel)
            }
        }
    }
}

/**
 * The preview uses a default UiModel, no-op callbacks and an empty URL, so it shows no web view.
 */
@Preview
@Composable
fun PreviewConsent(){
    Column {
        ConsentContent(AccountViewModel.UiModel())
    }
}
