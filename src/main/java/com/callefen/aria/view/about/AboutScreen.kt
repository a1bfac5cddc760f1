/*
 * Renders the app's About screen with Jetpack Compose. AboutScreen collects the view model's
 * hasSpirometer flow and starts its check once, then hands the resolved flag to
 * AboutScreenContent. AboutScreenContent builds a scrollable column: the title, a tappable version
 * label, icon rows separated by dividers, and the UDI block with the CE mark, which appears only
 * when the flag is true. The two AboutRow overloads and AboutDivider are shared building blocks,
 * and the previews render the content with its default arguments.
 */
package com.callefen.aria.view.about

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.callefen.aria.R
import com.callefen.common.ui.AppTheme
import com.callefen.spirometry.measurement.feature.start.Udi

@Composable
fun AboutScreen(model: AboutScreenViewModel = hiltViewModel()) {
    // The initial value is false, so the content shows at once without the UDI block; the spinner
    // appears only if the flow later emits null.
    val state by model.hasSpirometer.collectAsState(false)
    // The constant key makes the check start once when AboutScreen enters composition, not again
    // on each recomposition.
    LaunchedEffect("checkHaveSpiro") { model.checkIfHaveSpirometer() }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        if (state != null) {
            // A delegated local cannot be smart-cast after the null test, so the elvis turns the
            // nullable value into a plain Boolean.
            AboutScreenContent(showAirNextUdi = state ?: false, onClickEasterEgg = model::onClickEasterEgg)
        } else {
            CircularProgressIndicator(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .align(Alignment.Center),
                color = AppTheme.colors.primary,
                strokeWidth = 3.dp
            )
        }
    }
}

@Composable
private fun AboutScreenContent(
    showAirNextUdi: Boolean = true,
    onClickEasterEgg: () -> Unit = {},
) {
    val activity = LocalOnBackPressedDispatcherOwner.current
    // The dispatcher owner can be absent, for example in a preview; the back button then does
    // nothing because of the safe call.
    val backDispatcher = activity?.onBackPressedDispatcher
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(text = stringResource(R.string.about)) },
            navigationIcon = {
                IconButton(
                    onClick = { backDispatcher?.onBackPressed() }
                ) {
                    Icon(Icons.Default.ArrowBack, contentDescription = null)
                }
            },
            backgroundColor = Color.White,
            elevation = 0.dp
        )
    }) {
        Column(
            modifier = Modifier
                .padding(start = 24.dp, top = 24.dp, bottom = 24.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = stringResource(R.string.app_title),
                color = colorResource(R.color.about_text_title),
                fontSize = 22.sp
            )

            // Remembered so the same source survives recomposition; together with a null
            // indication, tapping the version label shows no ripple.
            val clickInteractionSource = remember { MutableInteractionSource() }
            // The version label is a literal rather than a resource, and each tap is forwarded to
            // the view model's easter-egg handler.
            Text(
                text = "4.7.0-rc10",
                color = colorResource(R.color.about_text_body),
                fontSize = 13.sp,
                modifier = Modifier.clickable(interactionSource = clickInteractionSource,
                    indication = null,
                    onClick = { onClickEasterEgg.invoke() })
            )

            AboutDivider()
            AboutRow(R.drawable.ic_manufactured, R.string.app_ref)

            AboutDivider()
            AboutRow(R.drawable.ic_manufacturer, R.string.company_address)

            AboutDivider()
            AboutRow(
                R.drawable.ic_read_manual, R.string.about_read_manual_carefully
            )

            AboutDivider()
            AboutRow(R.drawable.ic_intended_use, R.string.about_intended_use_aria)

            // Previews reach this block through the default of true, while the live screen shows
            // it only once hasSpirometer reports true.
            if (showAirNextUdi) {
                AboutDivider()
                // Uses the String overload with size 12, smaller than the default 16, so the
                // longer UDI text fits.
                AboutRow(R.drawable.ic_spirometer_gray, Udi.UDI, 12)
                // A start padding of 38dp equals the 30dp row icon plus the 8dp text padding, so
                // this line sits under the UDI text rather than under the icon.
                Text(
                    text = stringResource(R.string.airnext_udi),
                    color = colorResource(R.color.about_text_body),
                    fontSize = 16.sp,
                    modifier = Modifier.padding(
                        start = 38.dp, top = 4.dp,
                        bottom = 4.dp
                    )
                )
                Image(
                    painter = painterResource(id = R.drawable.ce_for_splash),
                    contentDescription = "CE 0598",
                    modifier = Modifier.padding(top = 10.dp),
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.about_text_body))
                )
            }
        }
    }
}

/**
 * Resolves the string resource, then delegates to the String overload, so both overloads share one
 * layout.
 */
@Composable
fun AboutRow(
    @DrawableRes image: Int, @StringRes message: Int, fontSize: Int = 16
) {
    AboutRow(image, stringResource(id = message), fontSize)
}

@Composable
fun AboutRow(
    @DrawableRes image: Int, message: String, fontSize: Int = 16
) {
    // The 16dp top padding spaces each row from the divider above it.
    Row(
        modifier = Modifier.padding(top = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painterResource(id = image),
            modifier = Modifier.size(30.dp),
            contentDescription = ""
        )

        Text(
            text = message,
            color = colorResource(R.color.about_text_body),
            fontSize = fontSize.sp,
            modifier = Modifier.padding(start = 8.dp, top = 4.dp, bottom = 4.dp)
        )
    }
}

@Composable
fun AboutDivider() {
    // Draws a 1dp full-width line with 30dp of space above it; the following row adds its own
    // 16dp, so a divider separates items by 30dp above and 16dp below.
    Box(
        modifier = Modifier
            .padding(top = 30.dp)
            .fillMaxWidth()
            .height(1.dp)
            .background(colorResource(R.color.about_text_divider))
    )
}

@Preview(showBackground = true)
@Composable
fun PreviewAboutRowUdi() {
    Column {
        AboutRow(
            R.drawable.ic_spirometer,
            Udi.UDI
        )
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewAboutScreenBottom() {
    val scrollState = rememberScrollState()
    // Scrolls once to the end on first composition so this preview shows the bottom of the screen,
    // including the UDI block and the CE image.
    LaunchedEffect(Unit) {
        scrollState.scrollTo(scrollState.maxValue)
    }
    // The fixed 1500dp height gives the nested scrollable content a bounded size inside this outer
    // scroll.
    Column(modifier = Modifier
        .verticalScroll(scrollState)
        .height(1500.dp)) {
        AboutScreenContent()
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewAboutScreen() {
    Column {
        // Uses the defaults: the UDI block is shown, and the easter-egg callback does nothing.
        AboutScreenContent()
    }
}
