/*
 * Shows a full-screen dialog that slides up from below with a title, an illustration, a
 * description and one action button, all taken from resource ids. The button only forwards to the
 * caller's onClick, and the dialog holds no dismissal state of its own. When the dialog enters
 * composition it publishes a screen analytics event keyed by the title and description ids. When
 * it leaves, it publishes a matching stop event with the same ids.
 */
package com.callefen.spirometry.measurement.feature.setup.permissions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.callefen.spirometry.measurement.analytics.AnalyticsEvent
import com.callefen.spirometry.measurement.analytics.AnalyticsTrackerHolder
import com.callefen.spirometry.measurement.theme.AppTheme
import com.callefen.spirometry.measurement.theme.DefaultNuvoTheme
import com.callefen.question.ui.FullScreen
import com.callefen.shared.widget.PrimaryButton

/**
 * Full screen dialog for non granted permissions and not enabled services
 * @param onClick Function to handle button click
 */
@Composable
fun PermissionsAndServicesDialog(
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    @DrawableRes iconRes: Int,
    @StringRes buttonText: Int,
    onClick: () -> Unit
) {
    FullScreen {
        // Starts false so the first frame targets the 600 dp offset, and remember keeps the flag
        // across recompositions so the slide plays once each time the dialog enters composition.
        val visible = remember { mutableStateOf(false) }
        // Once visible turns true, the offset animates from 600 dp down to 0 dp over 350 ms, which
        // moves the content from off the bottom into place.
        val offset: Dp by animateDpAsState(
            targetValue = if (visible.value) 0.dp else 600.dp,
            animationSpec = tween(
                durationMillis = 350
            )
        )
        // SideEffect runs after the first composition is applied, so the animation has already
        // seen the 600 dp target when the flag flips. Starting the flag at true would place the
        // content at 0 dp with no slide.
        SideEffect {
            visible.value = true
        }

        // The 10% black tint is applied before graphicsLayer, so the tint stays fixed over the
        // full screen while only the content inside the layer is translated.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0f, 0f, 0f, 0.1f))
                .graphicsLayer {
                    // Slides the content in from below
                    translationY = offset.toPx()
                }
        ) {
            PermissionsAndServicesContent(titleRes, descriptionRes, iconRes, buttonText, onClick)
        }
    }

    // The constant key makes this run once per entry into composition; later recompositions with
    // different ids publish no new event.
    LaunchedEffect("expand") {
        AnalyticsTrackerHolder.instance.publishEvent(
            AnalyticsEvent.screenEvent(
                "permissionDialog",
                mapOf(
                    "title" to titleRes,
                    "description" to descriptionRes
                )
            )
        )
    }

    // The Unit key keeps this effect alive for the dialog's whole time in composition, so the stop
    // event fires exactly once, when the dialog leaves.
    DisposableEffect(Unit) {
        onDispose { disposeDialogAnalytics(titleRes, descriptionRes) }
    }
}

@Composable
private fun PermissionsAndServicesContent(
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    @DrawableRes iconRes: Int,
    @StringRes buttonText: Int,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = titleRes),
            modifier = Modifier.padding(24.dp),
            textAlign = TextAlign.Start,
            style = AppTheme.typography.textBold16
        )
        Image(
            imageVector = ImageVector.vectorResource(iconRes),
            contentDescription = "",
            modifier = Modifier
                .size(230.dp)
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 24.dp)
        )
        Text(
            text = stringResource(id = descriptionRes),
            modifier = Modifier.padding(24.dp),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.textNormal14h16
        )
        // The button is centred and spans the full width minus 60 dp on each side.
        PrimaryButton(
            onClick = { onClick() },
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth()
                .padding(horizontal = 60.dp)
        ) {
            Text(text = stringResource(id = buttonText))
        }

        // The Spacer and Box each add 40 dp, giving 80 dp of empty space below the button.
        Spacer(modifier = Modifier.height(40.dp))
        Box(modifier = Modifier.height(40.dp))
    }
}

@Composable
@Preview
fun PreviewPermissionsAndServicesDialog() {
        DefaultNuvoTheme {
            PermissionsAndServicesPreview()
        }
    }

/**
 * Closes the screen event the dialog opened, with the same ids.
 */
private fun disposeDialogAnalytics(@StringRes titleRes: Int, @StringRes descriptionRes: Int) {
    // Uses the same screen name and the same title and description map as the opening event, so
    // the two events pair up.
    AnalyticsTrackerHolder.instance.publishEvent(
        AnalyticsEvent.stopScreenEvent(
            "permissionDialog",
            mapOf(
                "title" to titleRes,
                "description" to descriptionRes
            )
        )
    )
}
